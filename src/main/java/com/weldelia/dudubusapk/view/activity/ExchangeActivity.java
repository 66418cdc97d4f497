/*
 * Screen where a signed-in user types a voucher code, redeems it, and sees the vouchers it
 * produced in a popup. onCreate binds the views, reads the saved token and user id, adds a
 * length-limiting text watcher to the code field, requests a city banner and registers for a
 * logout broadcast that closes the screen. Tapping the redeem button sets the exchanging flag,
 * shows a wait dialog and calls the exchange API; checkCallback clears the flag and dismisses the
 * dialog on every outcome, then fills vouchers and shows the popup on success. The banner request
 * runs independently and only draws the first banner it receives.
 */
package com.weldelia.dudubusapk.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.CheckKEYRespV2;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.MyVouchersResponse.MyVouchersInfo.MyVouchers;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.json.CityBanner;
import com.weldelia.dudubusapk.utils.BannerClickHandler;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.ExchangeVouchersAdapter;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow;
import com.weldelia.dudubusapk.view.widget.LtbPopupWindow.OnLtbPpwDismissShowListner;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * Implementing View.OnClickListener lets the same onClick serve both the bound views and the
 * popup's check link.
 */
public class ExchangeActivity extends LtbBaseActivity implements View.OnClickListener {
    private final static String TAG = ExchangeActivity.class.getSimpleName();

    @Bind(R.id.back) ImageView back;
    @Bind(R.id.back_layout) LinearLayout backLayout;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.tv_right_btn_name) TextView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name) LinearLayout llRightBtnName;
    @Bind(R.id.llyt_title) LinearLayout llytTitle;
    @Bind(R.id.et_voucher_code) EditText et_voucher_code;
    @Bind(R.id.tv_voucher_code_btn) TextView tv_voucher_code_btn;
    @Bind(R.id.ll_code_input) LinearLayout llCodeInput;
    @Bind(R.id.iv_invite) ImageView ivInvite;
    @Bind(R.id.iv_banner) ImageView ivBanner;
    @Bind(R.id.ll_content) LinearLayout llContent;
    @Bind(R.id.ll_exchange_code) LinearLayout ll_exchange_code;

    /**
     * Holds this activity so anonymous callbacks can pass it as a Context without qualifying the
     * outer instance.
     */
    private Activity activity;
    private String token;
    private String userId = null;
    private String extraText = "";
    private String voucherCode = "";
    private LtbPopupWindow popupWindow;
    private FrameWaitDialog loadingDialog;
    /**
     * True from the moment a redeem request is sent until its callback runs; while set, further
     * redeem taps are ignored.
     */
    private boolean exchanging = false;

    /**
     * A single list that is cleared and refilled on each successful exchange; the popup adapter
     * receives this list.
     */
    private ArrayList<MyVouchers> vouchers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exchange);
        // Binding has to come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        activity = this;
        initView();
        IntentFilter filter = new IntentFilter();
        // The action name must match the one the logout sender broadcasts; otherwise this screen
        // stays open after logout.
        filter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter);
    }

    private void initView() {
        // Both values default to an empty string when absent, so later requests and analytics
        // events get an empty id rather than null.
        SharedPreferences settings = getSharedPreferences(
                "com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = settings.getString("token", "");
        userId = settings.getString("userID", "");
        title.setText("星星兑换码");
        tvRightBtnName.setText("兑换规则");
        // Runs after binding, so this view's debounced listener is replaced and its taps reach
        // onClick directly.
        tvRightBtnName.setOnClickListener(this);
        et_voucher_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                LogUtil.error(TAG, "onTextChanged");
                // Fires on every edit, deletions included; when the field becomes empty,
                // afterTextChanged runs next and switches the background back to gray.
                tv_voucher_code_btn.setBackground(getResources().getDrawable(R.drawable.button_bg_selector8));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public void afterTextChanged(Editable s) {
                int length = s.length();
                LogUtil.error(TAG, "afterTextChanged length=" + length);
                if (length > 0) {
                    tv_voucher_code_btn.setBackground(getResources().getDrawable(R.drawable.button_bg_selector8));
                }
                // Voucher codes are capped at 20 characters
                if (length > 20) {
                    et_voucher_code.setText(s.toString().substring(0, 20));
                    CustomToast2.makeText(activity, "你输入的代金券码过长", Toast.LENGTH_LONG)
                            .show();
                    // setText moves the cursor to the start, so it is placed back at the end of
                    // the shortened text.
                    et_voucher_code.setSelection(et_voucher_code.getText().toString()
                            .length());
                } else if (length == 0) {
                    tv_voucher_code_btn.setBackground(getResources().getDrawable(
                            R.drawable.button_bg_selector_gray));
                }
            }
        });
        // Runs once per screen creation; a banner that fails to load leaves ivBanner without an
        // image or listener.
        loadCityBanner();
    }

    /**
     * Created with the instance so it exists when onCreate registers it and when onDestroy
     * unregisters it.
     */
    private LogoutReceiver logoutReceiver = new LogoutReceiver();

    // Closes this screen when a logout broadcast arrives
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The field is assigned at construction and never reset, so this check always passes;
        // unregistering is needed to avoid a leaked receiver.
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
        super.onDestroy();
    }

    private void exchangeVoucher() {
        // The dialog is kept in a field so either callback branch can dismiss it.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        // The result arrives through checkCallback; voucherCode has already been trimmed in
        // onClick.
        ApiRequests.exchangeVoucher(checkCallback, userId, voucherCode, token);
    }

    ResponseCallback<CheckKEYRespV2> checkCallback = new ResponseCallback<CheckKEYRespV2>() {
        @Override
        public void onResponse(CheckKEYRespV2 response) {
            handleCheckResult(response);
        }

        @Override
        public void onError(String error, Exception ex) {
            // Errors also clear exchanging, otherwise the redeem button would stay unusable for
            // the life of the screen.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            exchanging = false;
            // The null check runs after equals, which already returns false for null; an empty or
            // null message only skips the toast.
            if (!"".equals(error) && error != null) {
                CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        }

        private void handleCheckResult(final CheckKEYRespV2 result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            exchanging = false;
            if (result != null) {
                // Only the result code "0000" counts as success; any other code shows the server's
                // info text.
                if ("0000".equals(result.result)) {
                    setVouchers(result.data);
                } else {
                    CustomToast2.makeText(activity, result.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void setVouchers(ArrayList<MyVouchers> datalist) {
        // On a null or empty list nothing is shown and the previous contents of vouchers stay in
        // place.
        if (datalist != null && datalist.size() > 0) {
            vouchers.clear();
            vouchers.addAll(datalist);
            showVoucherPopup();
        }
    }

    @Override @OnClick({R.id.back_layout, R.id.tv_right_btn_name, R.id.iv_invite, R.id.tv_voucher_code_btn
            , R.id.ll_exchange_code}) public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_right_btn_name:
                intent = new Intent(activity, LtbWebViewActivity.class);
                intent.putExtra("url", ApiConfig.BASE_URL + "feo/pages/redeemCodeRule");
                startActivity(intent);
                break;
            case R.id.ll_exchange_code:
                TCAgent.onEvent(activity, "3.4.1输入兑换码", userId);
                break;
            case R.id.tv_voucher_code_btn:
                TCAgent.onEvent(activity, "3.4.2点击兑换", userId);

                // A blank or whitespace-only code sends nothing, and a tap while a request is in
                // flight is ignored.
                if (!exchanging && !"".equals(et_voucher_code.getText().toString().trim())) {
                    exchanging = true;
                    voucherCode = et_voucher_code.getText().toString().trim();
                    exchangeVoucher();
                }
                break;
            case R.id.iv_invite:
                TCAgent.onEvent(activity, "3.4.3邀请有礼", userId);
                intent = new Intent(activity, AffiliateActivity.class);
                intent.putExtra("userID", userId);
                startActivity(intent);
                break;
            // This id belongs to the popup's check link, which reaches here because
            // showVoucherPopup registers this activity as its listener.
            case R.id.tv_check:
                intent = new Intent(this, MyVouchersActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;

        }
    }

    /**
     * Inflates a fresh popup each time it is called, fills its list from vouchers, and centers it
     * over ll_content.
     */
    private void showVoucherPopup() {
        View contentView = getLayoutInflater().inflate(
                R.layout.ppw_new_voucher, null);
        ListView lv = (ListView) contentView.findViewById(R.id.lv_voucher);
        ExchangeVouchersAdapter adapter = new ExchangeVouchersAdapter(this);
        lv.setAdapter(adapter);
        // The adapter is attached first and filled afterwards, so the list height below is
        // computed from the loaded rows.
        adapter.setVouchers(vouchers);
        CalculateListHeight.reCalculateListHeight(adapter, lv, 3);
        TextView tv = (TextView) contentView.findViewById(io.rong.imkit.R.id.tv_title);
        // The heading shows the voucher count; for example, three redeemed vouchers give a count
        // of 3 in the text.
        tv.setText("您共兑换了" + vouchers.size() + "张券");
        TextView tvCheck = (TextView) contentView.findViewById(R.id.tv_check);
        tvCheck.setOnClickListener(this);

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        popupWindow = new LtbPopupWindow(contentView);
        // Both dismiss and content hooks are empty, so closing the popup triggers no extra work.
        popupWindow.createPPW(this, new OnLtbPpwDismissShowListner() {

            @Override public void setOnPpwDismissListner() {

            }

            @Override public void setOnPpwContent() {

            }
        }).setAnim(R.style.AnimBottom).setHeight(LayoutParams.WRAP_CONTENT)
                .setWidth(LayoutParams.WRAP_CONTENT)
                .showAtLocation(findViewById(R.id.ll_content), Gravity.CENTER);
    }

    private void loadCityBanner() {
        // An empty city is sent as is when none has been stored.
        String city = PrefsHelper.getString(activity, "city", "");
        ApiRequests.getBanner(bannerCallback, city, "4");
    }

    /**
     * Kept in a field so the banner click listener uses the banner that was drawn.
     */
    private CityBanner.Data cityBannerData;
    ResponseCallback<CityBanner> bannerCallback = new ResponseCallback<CityBanner>() {
        @Override
        public void onResponse(CityBanner banner) {
            handleBannerResult(banner);
        }

        @Override
        public void onError(String error, Exception ex) {
            // Unlike checkCallback, this shows the error text without checking for null or empty.
            CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }

        private void handleBannerResult(CityBanner banner) {
            if (banner != null && "0000".equals(banner.result)) {
                try {
                    showBanner(banner);
                } catch (RuntimeException e) {
                    LogUtil.error(TAG, e.toString());
                }
            }
        }
    };

    private void showBanner(CityBanner banner) {
        // Returns without any change when no banner entries exist, leaving ivBanner as laid out.
        if (banner == null || banner.data == null || banner.data.size() <= 0) {
            return;
        }
        // Only the first banner is shown; any further entries are ignored.
        cityBannerData = banner.data.get(0);
        ImageLoaderHelper.displayRounded(ivBanner, cityBannerData.img_url);
        ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(activity, "3.4.4点击banner", userId);
                BannerClickHandler bannnerClickHandler = new BannerClickHandler(ExchangeActivity.this);
                // The click passes the stored banner data and user id to the handler, which
                // decides where the tap leads.
                bannnerClickHandler.handleBannerClick(userId, cityBannerData, null);
            }
        });
    }

}
