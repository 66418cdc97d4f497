/*
 * Shows the signed-in user's vouchers fetched from the server and, when the launching intent's
 * "type" extra is "1", lets the user redeem a code. onCreate binds the views and registers a
 * logout receiver, then checkNetwork either runs initViews at once or shows a no-network layout
 * whose refresh retries it. initViews reads the token and user id from shared preferences, wires
 * the listeners and calls loadVouchers, whose callback passes the list to showVouchers. Redeeming
 * goes from onClick to checkVoucherCode to checkCodeCallback and then reloads the list; the
 * submitting flag blocks a second request until the first one answers. A logout broadcast finishes
 * the screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.CheckKEYRespV2;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.MyVouchersResponse;
import com.weldelia.dudubusapk.bean.VoucherResponseModel.MyVouchersResponse.MyVouchersInfo.MyVouchers;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.view.adapter.VouchersAdapter;
import com.weldelia.dudubusapk.view.widget.NestedListView;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick, switching on view id, handles the rules link,
 * the redeem button, the expired-voucher links and the free-voucher button.
 */
public class MyVouchersActivity extends LtbBaseActivity implements View.OnClickListener {

    private static final String TAG = MyVouchersActivity.class.getSimpleName();

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout back_layout;
    @Bind(R.id.btn_invite_friend)
    TextView btn_invite_friend;
    @Bind(R.id.et_voucher_code)
    EditText et_voucher_code;
    @Bind(R.id.fl_able_voucher)
    FrameLayout flAbleVoucher;
    @Bind(R.id.get_vouchers)
    Button get_vouchers;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.ll_none_able_voucher)
    LinearLayout llNoneAbleVoucher;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;
    @Bind(R.id.ll_code_input)
    LinearLayout ll_code_input;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.my_vouchers_list)
    NestedListView my_vouchers_list;
    @Bind(R.id.llyt_nonet)
    NoNetLayout noNetView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;
    @Bind(R.id.tv_voucher_info)
    TextView tvVoucherInfo;
    @Bind(R.id.tv_expire)
    TextView tv_expire;
    @Bind(R.id.tv_expire_nodata)
    TextView tv_expire_nodata;
    @Bind(R.id.tv_no_vouchers)
    TextView tv_no_vouchers;
    @Bind(R.id.tv_voucher_code_btn)
    TextView tv_voucher_code_btn;

    /**
     * Set to this in onCreate before checkNetwork, which needs it; the anonymous listeners and
     * callbacks use it as their Context.
     */
    private Activity activity;
    private VouchersAdapter adapter;
    private String userId = null;
    private FrameWaitDialog loadingDialog;
    /**
     * Holds the "type" extra, with null turned into an empty string. Only "1" shows the code input
     * and the expired-voucher links, and the value is also sent to the server with the list
     * request.
     */
    private String type = "";
    /**
     * Replaced only when a response carries at least one voucher. A later empty response leaves
     * the earlier entries in place, so showVouchers still takes the list branch.
     */
    private List<MyVouchers> vouchers = new ArrayList<MyVouchers>();
    private String token;
    private String voucherCode = "";
    /**
     * Set true when a redeem request starts and cleared in both the success path and the error
     * path of checkCodeCallback.
     */
    private boolean submitting = false;
    private LogoutReceiver logoutReceiver = new LogoutReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android requires window features to be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_vouchers);
        // Bound after setContentView so the layout's views already exist; a missing id would throw
        // here.
        ButterKnife.bind(this);

        activity = this;
        checkNetwork();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        // Registered on every create and paired with the unregister in onDestroy.
        registerReceiver(logoutReceiver, intentFilter);
    }

    private void checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            noNetView = (NoNetLayout) findViewById(R.id.llyt_nonet);
            noNetView.setVisibility(View.VISIBLE);
            noNetView.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View v, NoNetLayout noNetLayout) {
                    // A tap on refresh checks the network again. When online it runs the full
                    // initViews and then hides this layout, so the list request starts before the
                    // layout disappears.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        initViews();
                        noNetLayout.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(activity, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View v) {

                    // API levels above 10 open the wireless settings by action, while older ones
                    // name the settings component directly; both use request code 0.
                    if (android.os.Build.VERSION.SDK_INT > 10) {
                        startActivityForResult(new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS), 0);
                    } 
                    else {
                        Intent intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } else {
            initViews();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                "com.weldelia.dodobusapk", android.content.Context.MODE_PRIVATE);
        // Missing preferences fall back to empty strings, which are then sent unchanged with every
        // request.
        token = sharedPreferences.getString("token", "");
        userId = sharedPreferences.getString("userID", "");

        Intent intent = getIntent();
        String showTitle = "优惠卡券";
        if (intent != null) {
            type = intent.getStringExtra("type");
            // The title extra replaces the default title only when it is present and non-empty.
            if (intent.getStringExtra("title") != null && !"".equals(intent.getStringExtra("title"))) {
                showTitle = intent.getStringExtra("title");
            }
            if (type == null) {
                type = "";
            }
        }
        // Any type other than "1" hides the code input; showVouchers makes it visible again only
        // for type "1".
        if (!"1".equals(type)) {
            ll_code_input.setVisibility(View.GONE);
        }

        // 设置头部
        title = (TextView) findViewById(R.id.title);
        title.setText(showTitle);
        tvRightBtnName.setText("使用规则");
        tvRightBtnName.setOnClickListener(this);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_expire.setOnClickListener(this);
        tv_expire_nodata.setOnClickListener(this);
        tv_voucher_code_btn.setOnClickListener(this);

        // The adapter is created here, so showVouchers, which calls adapter.setVouchers, depends
        // on initViews having run first. Calling loadVouchers at the end of this method keeps that
        // order.
        adapter = new VouchersAdapter(this);
        my_vouchers_list.setAdapter(adapter);

        // The button starts gray, and the watcher below switches it between gray and the active
        // drawable as the text changes.
        tv_voucher_code_btn.setBackground(getResources().getDrawable(R.drawable.button_bg_selector_gray));
        et_voucher_code.addTextChangedListener(new TextWatcher() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.error(TAG, "onTextChanged");
                tv_voucher_code_btn.setBackground(getResources().getDrawable(R.drawable.button_bg_selector8));
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                int len = s.length();
                LogUtil.error(TAG, "afterTextChanged length=" + len);
                if (len > 0) {
                    tv_voucher_code_btn
                            .setBackground(getResources().getDrawable(R.drawable.button_bg_selector8));
                }
                // Example: pasting 25 characters gives len 25, so the text is cut to its first 20.
                // That setText fires this watcher again with len 20, which neither truncates nor
                // turns the button gray, and the cursor is then moved to position 20.
                if (len > 20) {
                    et_voucher_code.setText(s.toString().substring(0, 20));
                    CustomToast2.makeText(activity, "你输入的代金券码过长", Toast.LENGTH_LONG).show();
                    et_voucher_code.setSelection(et_voucher_code.getText().toString().length());
                } else if (len == 0) {
                    tv_voucher_code_btn
                            .setBackground(getResources()
                                    .getDrawable(R.drawable.button_bg_selector_gray));
                }
            }

        });

        // Starts the first list request only after all the views and the adapter are ready.
        loadVouchers();
    }

    @Override
    protected void onDestroy() {
        if(logoutReceiver!=null)
            unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    // 请求服务器
    private void loadVouchers() {
        // A dialog from getInstance is shown before each request and dismissed in every callback
        // path.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.getMyVouchers(voucherListCallback, userId, type, token);
    }

    ResponseCallback<MyVouchersResponse> voucherListCallback = new ResponseCallback<MyVouchersResponse>() {
        @Override
        public void onResponse(MyVouchersResponse response) {
            handleVouchers(response);
        }

        @Override
        public void onError(String message, Exception error) {
            CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        // A null response only dismisses the dialog. A non-null response shows the list when
        // result is "0000", the only code treated as success, and otherwise toasts the server's
        // info text.
        public void handleVouchers(MyVouchersResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                String result = response.result;
                if ("0000".equals(result)) {
                    showVouchers(response.data.vouchers, response.data.is_expire_vouchers);
                } else {
                    CustomToast2.makeText(activity, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    // 请求success，显示列表
    private void showVouchers(ArrayList<MyVouchers> vouchers, String is_expire_vouchers) {
        // Example: type "1" with three vouchers and is_expire_vouchers "1" fills the adapter and
        // shows the code input, the expired link and the info text. Type "0" with the same data
        // shows the list with the expired link and info text hidden.
        if (vouchers != null && vouchers.size() > 0) {
            this.vouchers.clear();
            this.vouchers.addAll(vouchers);
        }
        if (this.vouchers != null && this.vouchers.size() > 0) {
            // The free-voucher button gets its listener only once a non-empty list is shown.
            get_vouchers.setOnClickListener(this);
            llNoneAbleVoucher.setVisibility(View.GONE);
            flAbleVoucher.setVisibility(View.VISIBLE);
            // The redeem button also gets its listener in initViews, so with type "1", redeeming
            // works even before any voucher has been listed.
            if ("1".equals(type)) {
                ll_code_input.setVisibility(View.VISIBLE);
                tv_voucher_code_btn.setOnClickListener(this);
                adapter.setVouchers(this.vouchers);
                if ("1".equals(is_expire_vouchers)) {
                    tv_expire.setVisibility(View.VISIBLE);
                    tvVoucherInfo.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.setVouchers(this.vouchers);
                tv_expire.setVisibility(View.GONE);
                tvVoucherInfo.setVisibility(View.GONE);
            }
        } else {
            // With no vouchers the empty panel replaces the list, and its expired link appears
            // only for type "1" when the server reports expired vouchers.
            llNoneAbleVoucher.setVisibility(View.VISIBLE);
            flAbleVoucher.setVisibility(View.GONE);
            if ("1".equals(type) && "1".equals(is_expire_vouchers)) {
                tv_expire_nodata.setVisibility(View.VISIBLE);
            } else {
                tv_expire_nodata.setVisibility(View.GONE);
            }
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only forwards to the base class; getIntent still returns the original intent, so type and
     * title stay unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    // 校验代金券码
    private void checkVoucherCode() {
        // Callers must first store the trimmed code in voucherCode and set submitting, as onClick
        // does.
        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        ApiRequests.exchangeVoucher(checkCodeCallback, userId, voucherCode, token);
    }

    ResponseCallback<CheckKEYRespV2> checkCodeCallback = new ResponseCallback<CheckKEYRespV2>() {
        @Override
        public void onResponse(CheckKEYRespV2 response) {
            handleCheckResult(response);
        }

        @Override
        public void onError(String message, Exception error) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            submitting = false;
            CustomToast2.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }

        public void handleCheckResult(CheckKEYRespV2 response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            submitting = false;
            // Any non-null response reloads the list and toasts its info text, whatever the
            // outcome of the redemption, so the screen shows the server's current state.
            if (response != null) {
                loadVouchers();
                CustomToast2.makeText(activity, response.info, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_btn_name:
                Intent intent = new Intent(activity, LtbWebViewActivity.class);
                intent.putExtra("url", ApiConfig.baseUrl + "feo/pages/useRulers");
                intent.putExtra("title", "使用规则");
                startActivity(intent);
                break;
            case R.id.tv_voucher_code_btn:
                TCAgent.onEvent(activity, "3.3.3.2兑换", userId);
                // Blank codes and taps while a request is pending are ignored, but the analytics
                // event above is still sent for them.
                if (!submitting && !"".equals(et_voucher_code.getText().toString().trim())) {
                    submitting = true;
                    voucherCode = et_voucher_code.getText().toString().trim();
                    checkVoucherCode();
                }
                break;
            case R.id.tv_expire:
            case R.id.tv_expire_nodata:
                TCAgent.onEvent(activity, "3.3.3.1查看过期券", userId);
                // Opens a second copy of this screen with type "0", which hides the code input and
                // the expired links in that copy.
                intent = new Intent(this, MyVouchersActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("title", "历史券");
                startActivity(intent);
                break;
            case R.id.get_vouchers:
                TCAgent.onEvent(activity, "w.1免费领券", userId);
                intent = new Intent(activity, AffiliateActivity.class);
                intent.putExtra("userID", userId);
                startActivity(intent);
                break;
        }
    }
    /**
     * Finishes the activity on the logout action registered in onCreate, whatever extras the
     * intent carries.
     */
    private class LogoutReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
