/*
 * Renders the account page: a rounded avatar, a nickname line, an id line and a click handler for
 * each menu row. onCreate reads userID and duduID from the app's private preferences, and
 * initViews builds the view in one of two layouts. onResume rereads the same keys and applies the
 * layout again, so the page follows logins and sign-outs made in other screens. An empty or
 * missing userID selects the guest layout from showLoggedOut; otherwise the id line shows the
 * duduID.
 */
package com.weldelia.dodobusapk;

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

import com.weldelia.utils.BitmapUtils;

public class MyDodoFragment extends Fragment {

    String userId = "";
    /**
     * Taken in onCreate, before onCreateView and onResume use it for their preference reads.
     */
    Activity activity;
    private TextView nameView;
    private ImageView avatarView;
    private TextView idView;
    private Bitmap avatar;
    private String duduId = "";
    
    private void initViews(View rootView) {
        LinearLayout reservation = (LinearLayout) rootView
                .findViewById(R.id.mydudo_orders);
        LinearLayout randompark =  (LinearLayout) rootView
                .findViewById(R.id.mydudo_randompark);
        LinearLayout monthTicket =  (LinearLayout) rootView
                .findViewById(R.id.mydudo_mopthticket);
        LinearLayout bind = (LinearLayout) rootView
                .findViewById(R.id.mydudo_bind);
        LinearLayout setup =  (LinearLayout) rootView
                .findViewById(R.id.mydudo_setup);
        LinearLayout order =  (LinearLayout) rootView
            .findViewById(R.id.mydudo_order);
        LinearLayout share =  (LinearLayout) rootView
            .findViewById(R.id.mydudo_share);
        nameView = (TextView) rootView
                .findViewById(R.id.mydodo_name);
        idView = (TextView) rootView
                .findViewById(R.id.mydodo_id);
        avatarView = (ImageView) rootView
                .findViewById(R.id.mydodo_avatar);
        Resources res = getResources();
        SharedPreferences preferences = activity.getSharedPreferences("com.weldelia.dodobusapk",
            Context.MODE_PRIVATE);
        // The bundled user drawable is always the avatar; it is scaled to 200 by 200 before being
        // cut round, then set on the image view.
        avatar = BitmapFactory.decodeResource(res, R.drawable.user);
        // In the logged-in branch, the nickname text is filled in but its view is hidden. idView
        // visibility and the avatar listener are settled by onResume, which runs after
        // onCreateView.
        if (userId!=null && !"".equals(userId)) {
            nameView.setText("昵称： " + preferences.getString("nick", ""));
            nameView.setVisibility(View.GONE);
            idView.setText("噢噢ID： " + duduId);
        } else {
            showLoggedOut();
        }
        avatar = BitmapUtils.resize(avatar, 200, 200);
        avatar = BitmapUtils.toRoundBitmap(avatar);
        avatarView.setImageBitmap(avatar);
        // Each row gets its own listener object, constructed with this fragment.
        reservation.setOnClickListener(new MyDodoReservationListener(this));
        monthTicket.setOnClickListener(new MyDodoMonthTicketListener(this));
        bind.setOnClickListener(new MyDodoBindListener(this));
        randompark.setOnClickListener(new MyDodoRandomParkListener(this));
        setup.setOnClickListener(new MyDodoSetupListener(this));
        order.setOnClickListener(new MyDodoOrderListener(this));
        share.setOnClickListener(new MyDodoShareListener(this));
        LinearLayout stores =  (LinearLayout) rootView
                .findViewById(R.id.mydodo_stores);
        stores.setOnClickListener(new MyDodoStoresListener(this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
        SharedPreferences preferences = activity.getSharedPreferences("com.weldelia.dodobusapk",
            Context.MODE_PRIVATE);
        // Both keys default to an empty string, which the logged-in checks treat as signed out.
        userId = preferences.getString("userID", "");
        duduId = preferences.getString("duduID", "");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_dudo, container,
                false);
        initViews(rootView);
        return rootView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = activity.getSharedPreferences("com.weldelia.dodobusapk",
            Context.MODE_PRIVATE);
        userId = preferences.getString("userID", "");
        duduId = preferences.getString("duduID", "");
        // A login made elsewhere shows the id and clears the avatar click; a sign-out made
        // elsewhere brings back the guest view.
        if (userId != null && !"".equals(userId)) {
            nameView.setText("昵称： " + preferences.getString("nick", ""));
            nameView.setVisibility(View.GONE);
            idView.setText("噢噢ID： " + duduId);
            idView.setVisibility(View.VISIBLE);
            // Removes the avatar listener that showLoggedOut may have set earlier.
            avatarView.setOnClickListener(null);
        } else {
            showLoggedOut();
        }
    }

    /** The guest layout: avatar and name open login, and the id row is hidden. */
    private void showLoggedOut() {
        avatarView.setOnClickListener(new MyDodoAvatarClickListener(this));
        nameView.setVisibility(View.VISIBLE);
        nameView.setText("请登录");
        nameView.setOnClickListener(new MyDodoNameClickListener(this));
        idView.setVisibility(View.GONE);
    }
}
