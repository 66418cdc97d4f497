/*
 * Shows the user's wallet summary: balance, number of ticket cards, number of vouchers, a banner
 * for the current city, and a red dot marking new vouchers. On creation, views are bound, the user
 * id and token are read from shared preferences, and two requests are sent, one for wallet info
 * and one for the banner. Each reply arrives through its own callback. The wallet reply closes the
 * loading dialog and fills the text views; the banner reply shows the first banner and makes it
 * clickable. The red dot comes from the shared static MainActivity.redPointInfo: it is read on
 * every resume and cleared when the voucher block is tapped.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.WalletInfoModel;
import com.weldelia.dudubusapk.json.CityBanner;
import com.weldelia.dudubusapk.utils.BannerClickHandler;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.tendcloud.tenddata.TCAgent;

public class WalletMainActivity extends LtbBaseActivity {

	private static final String TAG = WalletMainActivity.class.getSimpleName();
	private Context context;

	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.back_layout)
	LinearLayout backLayout;
	@Bind(R.id.tv_right_btn_name)
	TextView tvRightBtnName;
	@Bind(R.id.ll_right_btn_name)
	LinearLayout llRightBtnName;
	@Bind(R.id.llyt_title)
	LinearLayout llytTitle;
	@Bind(R.id.rl_call_bar)
	FrameLayout rlCallBar;
	@Bind(R.id.tv_money)
	TextView tvMoney;
	@Bind(R.id.ll_balance)
	LinearLayout llBalance;
	@Bind(R.id.tv_card_num)
	TextView tvCardNum;
	@Bind(R.id.ll_card)
	LinearLayout llCard;
	@Bind(R.id.tv_voucher_num)
	TextView tvVoucherNum;
	@Bind(R.id.ll_voucher)
	LinearLayout llVoucher;
	@Bind(R.id.iv_banner)
	ImageView ivBanner;
	@Bind(R.id.iv_voucher_red)
	ImageView ivVoucherRed;

	/**
	 * Empty until initData reads preferences; if a key is missing, the empty string is what gets
	 * sent with the requests.
	 */
	private String userId = "";
	private String token = "";
	private FrameWaitDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_wallet_main);
		// Must come after setContentView so the views exist, and before initData, which writes to
		// title.
		ButterKnife.bind(this);
		this.context = this;
		initData();
	}

	private void initData() {
		title.setText("我的钱包");
		SharedPreferences sp = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		userId = sp.getString("userID", "");
		token = sp.getString("token", "");
		// The two requests are independent; the banner does not wait for the wallet reply, and the
		// loading dialog covers only the wallet request.
		requestWalletInfo();
		requestCityBanner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs when returning from the voucher screen, so after onClick has set new_voucher
		// to "0" the dot is hidden on return. Any value other than "1", including null, hides it.
		if (MainActivity.redPointInfo != null) {
			if ("1".equals(MainActivity.redPointInfo.new_voucher)) {
				ivVoucherRed.setVisibility(View.VISIBLE);
			} else {
				ivVoucherRed.setVisibility(View.INVISIBLE);
			}
		} else {
			ivVoucherRed.setVisibility(View.INVISIBLE);
		}
	}

	@OnClick({R.id.back_layout, R.id.ll_voucher, R.id.ll_card, R.id.ll_balance})
	public void onClick(View view) {
		Intent it;
		switch (view.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.ll_voucher:
				TCAgent.onEvent(context, "3.3.3优惠卡券", userId);
				if (null != MainActivity.redPointInfo) {
					// Cleared before the voucher screen opens so that the following onResume hides
					// the dot.
					MainActivity.redPointInfo.new_voucher = "0";// 将新券点击标为0
				}
				it = new Intent(WalletMainActivity.this, MyVouchersActivity.class);
				it.putExtra("type", "1");
				startActivity(it);
				break;
			case R.id.ll_card:
				TCAgent.onEvent(context, "3.3.1我的票卡", userId);
				it = new Intent(WalletMainActivity.this, MyTicketCardActivity.class);
				it.putExtra("type", "all");
				startActivity(it);
				break;
			case R.id.ll_balance:
				TCAgent.onEvent(context, "3.3.2 我的余额", userId);
				it = new Intent(WalletMainActivity.this, MyWalletActivity.class);
				startActivity(it);
				break;
		}
	}

	private void requestWalletInfo() {
		// Dismissed on both the success path (handleWalletInfo) and the error path below, so the
		// dialog does not stay open after a failed call.
		loadingDialog = FrameWaitDialog.getInstance(WalletMainActivity.this);
		loadingDialog.show();
		ApiRequests.getWalletInfo(walletInfoCallback, userId, token);
	}

	ResponseCallback<WalletInfoModel> walletInfoCallback = new ResponseCallback<WalletInfoModel>() {

		@Override
		public void onResponse(WalletInfoModel response) {
			handleWalletInfo(response);
		}

		@Override
		public void onError(String message, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// An empty or null message shows no toast; the dialog is still dismissed.
			if (!TextUtils.isEmpty(message)) {
				CustomToast2.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void handleWalletInfo(WalletInfoModel response) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// A null response still dismisses the dialog first, then stops without changing the views.
		if (response == null) {
			return;
		}
		// "0000" marks success; for any other code the server's info text is shown as a toast if
		// it is not empty.
		if ("0000".equals(response.result)) {
			try {
				showWalletInfo(response.data);
			} catch (RuntimeException e) {
				LogUtil.debug(TAG, e.toString());
			}
		} else {
			if (!TextUtils.isEmpty(response.info)) {
				CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void showWalletInfo(WalletInfoModel.WalletInfo data) {
		if (data != null) {
			// For example, balance 12.5, card_num 3 and voucher_num 0 display as "￥12.5", "3张" and
			// "0张". A null data leaves all three texts unchanged.
			tvMoney.setText("￥" + data.balance);
			tvCardNum.setText(data.card_num + "张");
			tvVoucherNum.setText(data.voucher_num + "张");
		}
	}

	private void requestCityBanner() {
		// The city code comes from preferences and is an empty string when no city has been saved.
		String cityCode = PrefsHelper.getString(context, "city", "");
		ApiRequests.getBanner(cityBannerCallback, cityCode, "5");
	}

	ResponseCallback<CityBanner> cityBannerCallback = new ResponseCallback<CityBanner>() {
		@Override
		public void onResponse(CityBanner response) {
			handleCityBanner(response);
		}

		// Banner failures are silent; ivBanner keeps whatever state the layout gave it.
		@Override
		public void onError(String message, Exception e) {

		}
	};

	public void handleCityBanner(CityBanner response) {
		// A null reply or a non-"0000" result leaves the banner untouched.
		if (response != null && "0000".equals(response.result)) {
			try {
				showBanner(response);
			} catch (RuntimeException e) {
				LogUtil.debug(TAG, e.toString());
			}
		}
	}

	/**
	 * Kept in a field so the click listener opens whichever banner was shown most recently.
	 */
	private CityBanner.Data currentBanner;

	private void showBanner(CityBanner banner) {
		// Only the first entry is displayed; an empty or null list leaves ivBanner as it is.
		if (banner != null && banner.data != null && banner.data.size() > 0) {
			ivBanner.setVisibility(View.VISIBLE);
			currentBanner = banner.data.get(0);
			ImageLoaderHelper.displayRounded(ivBanner, currentBanner.img_url);
			ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
			ivBanner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// userId is read when the banner is tapped, not when the listener is created.
					new BannerClickHandler(WalletMainActivity.this).handleBannerClick(userId, currentBanner, null);
				}
			});
		}
	}

}
