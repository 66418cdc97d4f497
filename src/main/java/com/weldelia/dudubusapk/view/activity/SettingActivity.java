/*
 * Settings screen that shows the app version with an optional update dot, a push-notification
 * switch, links to web pages and a login or logout button. onCreate binds the views, runs initView
 * to set the login label, the dot and the switch from stored preferences, and registers two
 * broadcast receivers that close the screen; onDestroy unregisters them. Clicks from bound views
 * all go to onClick, which branches by id. The version row either starts a server check, whose
 * callback shows or hides the dot, or reports that the version is current. The notice switch and
 * logout both use an LTBAlertDialog held in the shared alertDialog field.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.UpdateCheck;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.getui.NotificationHelper;
import com.weldelia.dudubusapk.service.RongyunService;
import com.weldelia.dudubusapk.utils.CustomToast;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.UpdateDialog;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.qiyukf.unicorn.api.Unicorn;
import com.tendcloud.tenddata.TCAgent;

/**
 * 设置
 */
public class SettingActivity extends LtbBaseActivity implements View.OnClickListener {

    private static final String TAG = "SettingActivity";
    @Bind(R.id.ll_protocol)
    LinearLayout llProtocol;
    @Bind(R.id.ll_question)
    LinearLayout llQuestion;
    // 关于页面
    @Bind(R.id.ll_about)
    LinearLayout llAbout;

    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    //退出
    @Bind(R.id.tv_exit)
    TextView tvExit;
    /**
     * Set to this in onCreate and used as the Context for dialogs, preferences, analytics and
     * receiver registration, so it is null until onCreate runs.
     */
    Activity activity;
    /**
     * Registered in onCreate and unregistered in onDestroy. A logout broadcast closes this screen.
     */
    private LogoutReceiver logoutReceiver = new LogoutReceiver();

    /**
     * An empty string means logged out. It is loaded in initView and used for the exit label,
     * analytics events, the user-info extra and the push alias removed on logout.
     */
    private String userId = "";
    /**
     * Closes this screen when a login-change broadcast arrives. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private LoginChangeReceiver loginChangeReceiver = new LoginChangeReceiver();

    /**
     * Records whether the update dot is shown. It is seeded from the is_need_update extra and kept
     * in step by showUpdateDot and hideUpdateDot. The version row queries the server only while it
     * is true.
     */
    private boolean needUpdate;

    @Bind(R.id.title)
    TextView title;
    private PopupWindow popupWindow;
    @Bind(R.id.iv_switch)
    ImageView cbSwitch;

    /**
     * Mirrors the notice_switch preference, which defaults to true, and decides whether a switch
     * click turns notices off or on.
     */
    private boolean noticeOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the framework rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        // Binding has to come before initView, which dereferences the bound fields tvExit, title,
        // cbSwitch and, through the dot helpers, ivVersionPic and tvVersion.
        ButterKnife.bind(this);
        activity = this;
        initView();
        // Both receivers only call finish, so a logout or a login change broadcast from elsewhere
        // removes this screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.package.ACTION_LOGOUT");
        registerReceiver(logoutReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.dudubashi.login.change.data");
        activity.registerReceiver(loginChangeReceiver, filter2);
    }

    @Bind(R.id.iv_version_pic)
    ImageView ivVersionPic;
    @Bind(R.id.ll_content)
    LinearLayout llContent;

    /**
     * 初始化
     */
    private void initView() {
        // Reads the same preferences file that doLogout clears. An empty userID therefore covers
        // both "never logged in" and "logged out".
        SharedPreferences loginSharedPreferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        // 用户ID是否为空 true:未登录  false: 登录
        userId = loginSharedPreferences.getString("userID", "");
        if (!"".equals(userId)) {
            tvExit.setText("退出登录");
        } else {
            tvExit.setText("登录");
        }
        Intent intent = getIntent();
        if (intent != null) {
            needUpdate = intent.getBooleanExtra("is_need_update", false);
        }
        // onResume runs after this, hides ivVersionPic again and leaves needUpdate as set here.
        // The extra therefore mainly decides whether tapping the version row queries the server.
        if (needUpdate) {
            showUpdateDot();
        } else {
            hideUpdateDot();
        }


        title.setText("更多");
        // With the default of true, the switch shows as on when no preference has been stored yet.
        noticeOn = PrefsHelper.getBoolean(activity, "notice_switch", true);
        if (noticeOn) {
            cbSwitch.setBackgroundResource(R.drawable.notice_on);
        } else {
            cbSwitch.setBackgroundResource(R.drawable.notice_off);
        }
        cbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning notices off waits for a confirmation dialog. Turning them on happens at
                // once: PushManager is initialized, the icon and flag are updated, and the new
                // state is persisted.
                if (noticeOn) {
                    // The analytics event is sent only while MainActivity.trackingEnabled is true.
                    // The dialog is shown either way.
                    if(MainActivity.trackingEnabled)
                        TCAgent.onEvent(activity, "3.2.4关闭消息推送", "");
                    showCloseNoticeDialog("车辆信息、车辆位置会通过消息实时推送哦");

                } else {
                    PushManager.getInstance().initialize(MyApplication.getAppContext());
                    cbSwitch.setBackgroundResource(R.drawable.notice_on);
                    noticeOn = true;
                    LogUtil.debug(TAG, "绑定调用了**********************");

                    PrefsHelper.setBoolean(activity, "notice_switch", noticeOn);
                }
            }
        });
    }

    /**
     * 启动
     */
    @Override
    protected void onResume() {
        // Every resume refreshes the version text and hides the dot image. showVersionName also
        // makes tvVersion visible again after showUpdateDot has hidden it.
        super.onResume();
        showVersionName();
        ivVersionPic.setVisibility(View.GONE);
    }

    /**
     * Receives the result of checkUpdate. onError and every non-matching branch call
     * hideUpdateDot, so after a failed check the row shows the version name again and needUpdate
     * becomes false.
     */
    com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback<UpdateCheck> updateCallback = new com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback<UpdateCheck>() {
        @Override
        public void onResponse(UpdateCheck response) {
            handleUpdateResponse(response);
        }

        @Override
        public void onError(String desc, Exception e) {
            // 错误
            SettingActivity.this.hideUpdateDot();
        }

        public void handleUpdateResponse(UpdateCheck response) {
            // A null response changes nothing, and both the dot and needUpdate keep their current
            // state.
            if (response != null) {
                try {
                    // The dot and the update dialog, anchored on llContent, appear only when
                    // result is "0000" and download_url is non-empty. Any other code, an empty or
                    // null url, or a RuntimeException such as a null data field hides the dot
                    // instead.
                    if ("0000".equals(response.result)) {
                        // 新版本是否为空
                        if (response.data.download_url != null && !"".equals(response.data.download_url)) {
                            SettingActivity.this.showUpdateDot();
                            // 显示升级框
                            UpdateDialog updateDialog = new UpdateDialog(SettingActivity.this);
                            updateDialog.showUpdateDialog(response.data, llContent);
                        } else {
                            SettingActivity.this.hideUpdateDot();
                        }
                    } else {
                        SettingActivity.this.hideUpdateDot();
                    }
                } catch (RuntimeException e) {
                    SettingActivity.this.hideUpdateDot();
                }
            }
        }
    };

    /**
     * 检测版本更新
     */
    private void checkUpdate() {
        // Sends the current versionCode as a string. The answer arrives in updateCallback.
        ApiRequests.checkUpdate(updateCallback, String.valueOf(MyApplication.versionCode));
    }

    /**
     * Replaces the version text with the red dot and sets needUpdate, so the next tap on the
     * version row checks with the server again.
     */
    private void showUpdateDot() {
        needUpdate = true;
        tvVersion.setVisibility(View.GONE);
        ivVersionPic.setImageResource(R.drawable.ic_red_point);
        ivVersionPic.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showUpdateDot. showVersionName restores tvVersion's visibility and text.
     */
    private void hideUpdateDot() {
        needUpdate = false;
        ivVersionPic.setVisibility(View.GONE);
        showVersionName();

    }

    /**
     * Holds whichever dialog was shown last, either the notice dialog or the logout dialog. Their
     * listeners dismiss through this field, so showing one replaces the reference to the other.
     */
    private LTBAlertDialog alertDialog;

    /**
     * The positive button turns notices off and the negative button only dismisses. The switch
     * stays on until the positive click.
     */
    private void showCloseNoticeDialog(String message) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(activity, true, false);
        alertDialog.setTitle("关闭提醒")
                .setMessage(message)
                .setOnPositiveClickListener("关闭", createNoticeOffListener())
                .setOnNegativeClickListener("取消", createDismissListener())
                .show();
    }

    private View.OnClickListener createNoticeOffListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the push service, then updates the icon, the flag and the preference, so
                // the next switch click re-initializes PushManager.
                PushManager.getInstance().stopService(MyApplication.getAppContext());
                LogUtil.debug(TAG, "解绑调用了~~~~~~~~~~~~~~~~~~~~~");
                cbSwitch.setBackgroundResource(R.drawable.notice_off);
                noticeOn = false;
                PrefsHelper.setBoolean(activity, "notice_switch", noticeOn);
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    private View.OnClickListener createDismissListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    /**
     * 显示版本
     */
    private void showVersionName() {
        // Reads versionName from this package's own PackageInfo, so "2.1" would be shown as "v
        // 2.1". If the lookup throws, tvVersion keeps its current text and visibility.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != packageInfo) {
            String versionNo = "v " + packageInfo.versionName;
            tvVersion.setVisibility(View.VISIBLE);
            tvVersion.setText(versionNo);
            LogUtil.error(TAG, "检测到的版本号 = ", versionNo);

        }
    }


    /**
     * 切换
     */
    private class LoginChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * 注销
     */
    @Override
    protected void onDestroy() {
        // Unregisters both receivers registered in onCreate before the superclass teardown.
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(logoutReceiver);
        if (loginChangeReceiver != null) {
            activity.unregisterReceiver(loginChangeReceiver);
        }
        super.onDestroy();
    }


    /**
     * 单击事件
     *
     * @param view button
     */
    @OnClick({R.id.ll_vision, R.id.ll_question, R.id.ll_protocol, R.id.ll_about, R.id.back_layout, R.id.tv_exit})
    @Override
    public void onClick(View view) {
        // Fetched for every click, but only the user-info and login branches use it. The user-info
        // screen opens only when checkLogin returns true.
        LoginDialog loginDialog = LoginDialog.getLoginDialog(activity);
        switch (view.getId()) {

            case R.id.back_layout:
                finish();
                break;
            // 个人信息  进入个人信息界面
            case R.id.ll_question:
                if (loginDialog.checkLogin()) {
                    TCAgent.onEvent(activity, "3.2.6个人信息", userId);
                    Intent intent = new Intent(activity, UserInfoActivity.class);
                    intent.putExtra("userID", userId);
                    startActivity(intent);
                }
                break;
            // 版本检测
            case R.id.ll_vision:
                TCAgent.onEvent(activity, "3.2.1检查更新", userId);
                // While needUpdate is false, no request is made: the dot is hidden and a toast
                // says the version is current. Only a dot set earlier, by the extra or by a
                // previous response, leads to a server check.
                if (needUpdate) {
                    checkUpdate();
                } else {
                    showVersionName();
                    ivVersionPic.setVisibility(View.GONE);
                    CustomToast.makeText(activity, "版本已经最新了", Toast.LENGTH_SHORT).show();
                }
                break;
            // 注册协议
            case R.id.ll_protocol:
                TCAgent.onEvent(activity, "3.2.2注册协议", userId);
                Intent intent = new Intent(SettingActivity.this, LtbWebViewActivity.class);
                // Both web rows open LtbWebViewActivity with a url made of ApiConfig.BASE_URL plus
                // a fixed path, and a title extra.
                intent.putExtra("url", ApiConfig.BASE_URL + "feo/pages/registerProtocol");
                intent.putExtra("title", "注册协议");
                startActivity(intent);
                break;
            // 关于页面
            case R.id.ll_about:
                TCAgent.onEvent(activity, "3.2.3关于嘟嘟巴士", "");
                Intent intent1 = new Intent(SettingActivity.this, LtbWebViewActivity.class);
                intent1.putExtra("url", ApiConfig.BASE_URL + "feo/pages/aboutDuDu");
                intent1.putExtra("title", "关于示例出行");
                startActivity(intent1);
                break;
            case R.id.tv_exit:
                // The branch depends on the label set in initView: "退出登录" when a userID is stored
                // and "登录" otherwise. Any other text does nothing, so changing either label means
                // changing these comparisons too.
                String exit = tvExit.getText().toString().trim();
                if ("退出登录".equals(exit)) {
                    TCAgent.onEvent(activity, "3.2.5退出登录", "");
                    showLogoutDialog("确定退出当前账户？");
                } else if ("登录".equals(exit)) {
                    TCAgent.onEvent(activity, "3.4.7登录", "");
                    loginDialog.checkLogin();
                }
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog(String message) {
        LayoutInflater inflater = getLayoutInflater();
        // The dialog_refund layout is reused for the logout prompt. Its title and info views carry
        // the text, so the dialog's own message is set to empty.
        View dialogView = inflater.inflate(R.layout.dialog_refund, (ViewGroup) findViewById(R.id.dialog));
        TextView textViewInfo = (TextView) dialogView.findViewById(R.id.tx_cancel_info);
        TextView titleInfo = (TextView) dialogView.findViewById(R.id.title_text);
        titleInfo.setText("退出账号");
        textViewInfo.setText(message);
        alertDialog = LTBAlertDialog.getLtbAlertDialog(this, false, false);
        alertDialog.setViewContainer(dialogView);
        alertDialog.setMessage("")
                .setOnPositiveClickListener("确定", createLogoutConfirmListener())
                .setOnNegativeClickListener("取消", createLogoutCancelListener())
                .show();
    }

    private View.OnClickListener createLogoutConfirmListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before doLogout runs, because doLogout finishes the
                // activity.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                doLogout();
            }
        };
    }

    private View.OnClickListener createLogoutCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    /**
     * 退出
     */
    private void doLogout() {

        // Logout order: clear notifications and the Unicorn session, then unbind the push alias
        // while userId still holds the old id (for example "dudu_123"). After that the stored
        // login keys are removed, RongyunService is logged out if a token was saved, and the
        // screen closes.
        new NotificationHelper().cancelAll();
        Unicorn.logout();

        PushManager.getInstance().unBindAlias(activity, "dudu_" + userId, true);
        SharedPreferences loginSharedPreferences = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginSharedPreferences.edit();
        editor.remove("userID");
        editor.remove("userName");
        editor.remove("cookie");
        editor.remove("token");
        editor.remove("nick");
        editor.remove("avatar");
        // apply writes to disk asynchronously, but reads through this SharedPreferences instance
        // already see the removed keys.
        editor.apply();

        // RongyunService is logged out only when rongyunToken is non-empty. The token is then
        // blanked, so a second logout skips this step.
        String token = PrefsHelper.getString(activity, "rongyunToken", "");
        if (!TextUtils.isEmpty(token)) {
            LogUtil.debug(TAG, "doLogoutBusiness");
            RongyunService.getInstance(activity).logout();
            PrefsHelper.setString(activity, "rongyunToken", "");
        }
        finish();
    }

    /**
     * 退出注销
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
