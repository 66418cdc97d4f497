/*
 * Shows the account and menu screen. onCreate reads the stored userID and duduID, and onCreateView
 * calls bindViews, which wires eight menu rows to their listeners and fills the header. A
 * non-empty userID counts as logged in and shows the ID; otherwise showLoggedOut applies the guest
 * layout. onResume rereads the preferences and redraws the header, so a login or sign-out made on
 * another screen appears when this fragment returns.
 */
package com.weldelia.dudubusapk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dudubusapk.R;
import com.weldelia.dudubusapk.utils.PrefsHelper;

public class MyDodoFragment extends Fragment {

	private LinearLayout signOutLayout;

	private Bitmap avatarBitmap;
	Activity hostActivity;
	private TextView nickText, idText;
	private ImageView avatarView;
	String userId = "";
	private String duduId = "";

	/**
	 * 绑定控件
	 */
	private void bindViews(View view) {

		LinearLayout userInfoLayout = (LinearLayout) view.findViewById(R.id.ll_mg_userinfo);
		LinearLayout settingLayout = (LinearLayout) view.findViewById(R.id.ll_mg_setting);
		LinearLayout accountSettingLayout = (LinearLayout) view.findViewById(R.id.ll_mg_bindaccount);
		LinearLayout aboutDodobusLayout = (LinearLayout) view.findViewById(R.id.ll_mg_aboutdodobus);
		LinearLayout changeCityLayout = (LinearLayout) view.findViewById(R.id.ll_mg_changecity);
		signOutLayout = (LinearLayout) view.findViewById(R.id.ll_mg_signout);
		LinearLayout complainLayout = (LinearLayout) view.findViewById(R.id.ll_mg_complain);
		LinearLayout unregSSOLayout = (LinearLayout) view.findViewById(R.id.ll_mg_unregsso);

		nickText = (TextView) view.findViewById(R.id.tv_mygodo_nick);
		idText = (TextView) view.findViewById(R.id.tv_mygodo_duduid);
		avatarView = (ImageView) view.findViewById(R.id.iv_mg_head);

		Resources res = getResources();

		SharedPreferences pref = this.hostActivity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);

		avatarBitmap = BitmapFactory.decodeResource(res, R.drawable.timg);

		// A non-empty userId means logged in. The nick line is filled but hidden, and only the ID
		// line is left showing.
		if (!((userId == null) || ("".equals(userId)))) {

			nickText.setText("昵称： " + pref.getString("nick", ""));
			nickText.setVisibility(View.GONE);
			idText.setText("嘟嘟ID： " + duduId);
		} else {
			showLoggedOut();
		}

		// The avatar always shows this fixed drawable, in both states.
		avatarView.setImageDrawable(getResources().getDrawable(R.drawable.soc_bus_stop_icon));

		userInfoLayout.setOnClickListener(new ItemOneClickListener(this));
		settingLayout.setOnClickListener(new ItemTwoClickListener(this));
		aboutDodobusLayout.setOnClickListener(new ItemThreeClickListener(this));
		unregSSOLayout.setOnClickListener(new ItemFourClickListener(this));
		changeCityLayout.setOnClickListener(new ItemSixClickListener(this));
		accountSettingLayout.setOnClickListener(new ItemFiveClickListener(this));
		signOutLayout.setOnClickListener(new SignOutClickListener(this));
		complainLayout.setOnClickListener(new ItemSevenClickListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is already attached when onCreate runs, so getActivity returns the host
		// here.
		hostActivity = this.getActivity();

		SharedPreferences sp = hostActivity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		duduId = sp.getString("duduID", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mygodo, container, false);
		bindViews(view);

		return view;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The preferences are reread here rather than trusting the values from onCreate, since
		// another screen may have changed them.
		SharedPreferences pref = this.hostActivity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);

		userId = pref.getString("userID", "");
		duduId = pref.getString("duduID", "");

		// Picks up a login made elsewhere: shows the ID and drops the avatar's login listener. A
		// sign-out made elsewhere restores the logged-out layout.
		if (!((userId == null) || ("".equals(userId)))) {

			nickText.setText("昵称： " + pref.getString("nick", ""));
			nickText.setVisibility(View.GONE);
			idText.setText("嘟嘟ID： " + duduId);
			idText.setVisibility(View.VISIBLE);
			avatarView.setOnClickListener(null);

		} else {
			showLoggedOut();
		}

		PrefsHelper.getString(hostActivity, "city", "");
		// The sign-out row is made visible on every resume, in both states.
		signOutLayout.setVisibility(View.VISIBLE);

	}

	/** The guest layout: avatar and name open login, and the id row is hidden. */
	private void showLoggedOut() {
		// setOnClickListener replaces any previous listener, so repeated calls do not stack
		// handlers.
		avatarView.setOnClickListener(new AvatarClickListener(this));
		nickText.setVisibility(View.VISIBLE);
		nickText.setText("请登录");
		nickText.setOnClickListener(new LoginClickListener(this));
		idText.setVisibility(View.GONE);
	}
}
