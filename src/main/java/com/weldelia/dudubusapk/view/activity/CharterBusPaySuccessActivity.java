/*
 * Shows the payment-success screen for a charter-bus order and offers three exits. Back finishes
 * the activities held by ActivityStack. View order opens the order-detail web page for the order
 * id passed in the intent. Online consulting opens a customer-service chat, but only for a
 * signed-in user. Views are bound by ButterKnife in onCreate and released in onDestroy.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.ActivityStack;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.config.AppConstants;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

public class CharterBusPaySuccessActivity extends LtbBaseActivity {

    private static final String logTag = CharterBusPaySuccessActivity.class.getSimpleName() ;

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.ll_old_custom)
    LinearLayout llOldCustom;
    @Bind(R.id.tv_reading_order)
    TextView tvReadingOrder;
    @Bind(R.id.rlyt_container)
    LinearLayout rlytContainer;
    @Bind(R.id.llyt_first_container)
    LinearLayout llytFirstContainer;
    @Bind(R.id.tv_online_consulting)
    TextView tvOnlineConsulting;

    private Context context ;

    /**
     * Taken from the order_id intent extra in initData; it is null if the starting intent has no
     * such extra.
     */
    private String orderId ;

    private String defaultOrderId = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_charter_bus_pay_success);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        context = this ;
        initData();
    }

    @OnClick({R.id.back_layout, R.id.tv_reading_order, R.id.tv_online_consulting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                // Closes the activities tracked by ActivityStack, then this one explicitly, so
                // back does not return into the payment flow.
                ActivityStack.getInstance().finishAllActivities();
                finish();
                break;

            case R.id.tv_online_consulting:
                // The stack is finished before the service screen opens, and this activity
                // finishes whether or not openOnlineService actually opened anything.
                ActivityStack.getInstance().finishAllActivities();
                openOnlineService();
                finish();
                break;
            case R.id.tv_reading_order:  // 查看订单
                // The detail URL is the configured base, a slash and the id; for example, order 42
                // gives CHARTER_ORDER_DETAIL_URL/42. FLAG_ACTIVITY_CLEAR_TOP reuses a detail
                // activity already in the task and closes those above it. A null or empty id shows
                // a toast and keeps this screen open.
                Intent intent = new Intent(context ,LtbWebViewForCharteredOrderDetailActivity.class) ;
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                if (!TextUtils.isEmpty(orderId)) {
                    intent.putExtra("url", ApiConfig.CHARTER_ORDER_DETAIL_URL + "/" +orderId);
                    intent.putExtra("title" , "订单详情");
                    startActivity(intent);
                    finish();
                } else {
                    CustomToast2.makeText(context ,"订单不存在" , Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void initData() {
        MyApplication.getInstance().debugMode = true;
        title.setText("支付成功");
        orderId = getIntent().getStringExtra("order_id");
    }

    /**
     * Does nothing unless LoginDialog reports a login. It then sets the stored user id and a
     * one-entry JSON array whose mobile_phone value is the stored userName wrapped in single
     * quotes. The service screen opens for the configured consult group only if Unicorn reports
     * the service available; otherwise nothing visible happens.
     */
    private void openOnlineService() {
        LoginDialog loginDialog = LoginDialog.getLoginDialog(this);
        YSFUserInfo userInfo = new YSFUserInfo();
        String userID = PrefsHelper.getString(context, "userID", "");
        if (loginDialog.checkLogin()) {
            userInfo.userId = userID;
            userInfo.data = "[{\"key\":\"mobile_phone\",\"value\":" + "\"'" + PrefsHelper.getString(context, "userName", "") + "'\"" + ",\"hidden\":false}]";
            Unicorn.setUserInfo(userInfo);
            if (Unicorn.isServiceAvailable()) {
                ConsultSource source = new ConsultSource(CharterBusPaySuccessActivity.class.getSimpleName(), "支付成功页面",
                        "android");
                source.groupId = AppConstants.CONSULT_GROUP_ID;
                Unicorn.openServiceActivity(context, "在线客服", source);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (ACTION_DOWN with no repeat) is intercepted: it finishes the
        // ActivityStack and returns false without calling super. Every other key or repeated event
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            ActivityStack.getInstance().finishAllActivities();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
