/*
 * Invite-a-friend screen. onCreate binds views and checks the network. Without a connection it
 * shows the no-network panel, whose retry loads data only once a connection exists and whose other
 * button opens the wireless settings. Loading reads the token and user id from preferences, sets
 * up the WeChat API and requests the invite totals, which inviteCallback shows in tvShareResult.
 * The invite button records an analytics event and requests a share link; on result "0000",
 * shareCallback opens the share popup anchored to llContent.
 */
package com.weldelia.dudubusapk.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.InviteData;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

/**
 * 邀请有礼
 */
public class AffiliateActivity extends LtbBaseActivity {

    private static final String TAG = AffiliateActivity.class.getSimpleName();
    @Bind(R.id.ll_content)
    LinearLayout llContent;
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
    @Bind(R.id.llyt_nonet)
    NoNetLayout noNetView;
    @Bind(R.id.tv_invite_btn)
    TextView tvInviteBtn;
    @Bind(R.id.tv_share_result)
    TextView tvShareResult;

    private String token;
    /**
     * Created only by requestShare; both callbacks check it for null because invite data can
     * arrive before any share request.
     */
    private FrameWaitDialog loadingDialog;
    private Activity activity;
    IWXAPI wxApi;

    /**
     * Stays "" until initData runs, so an invite sent before that carries an empty user id.
     */
    private String userId = "";

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.affiliates_layout);
        ButterKnife.bind(this);
        activity = this;
        title.setText("邀请有礼");
        checkNetwork();
    }

    private void checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            noNetView.setVisibility(View.VISIBLE);
            noNetView.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {

                @Override
                public void onClickToRefresh(View v, NoNetLayout noNetLayout) {
                    // 有网络,更新数据
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        // initData runs before the panel is hidden; a failed retry keeps the panel
                        // and shows a toast instead.
                        initData();
                        noNetLayout.setVisibility(View.GONE);
                    } else {
                        // 无网络
                        CustomToast2.makeText(activity, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View v) {
                    // 打开网络
                    if (Build.VERSION.SDK_INT > 10) {
                        startActivityForResult(new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS), 0);
                    } else {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings"));
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } else {
            initData();
        }
    }

    @OnClick({R.id.back_layout, R.id.tv_invite_btn})
    public void onClick(View v) {
        // Both ids arrive here through the binder's debouncing listeners.
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.tv_invite_btn:
                // The event label is the user id loaded in initData.
                TCAgent.onEvent(this, "3.5.1点击邀请", userId);
                requestShare();
                break;
        }
    }

    private void initData() {
        token = PrefsHelper.getString(this, "token", "");
        userId = PrefsHelper.getString(this, "userID", "");
        // The preference default already gives "", and these guards keep token and userId non-null
        // even if a null was stored.
        if (userId == null) {
            userId = "";
        }
        if (token == null) {
            token = "";
        }
        // The WeChat handle is created and registered with the same app id before the invite
        // request is sent.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        requestInviteInfo();
    }

    private void requestInviteInfo() {
        ApiRequests.getInviteData(inviteCallback, userId);
    }

    private void requestShare() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // City falls back to the same default that AddressSearchActivity uses.
        String city = PrefsHelper.getString(this, "city", "深圳市");
        ApiRequests.getLinkNewByUser(shareCallback, "", city, "invite", userId);
    }

    //回调，获取邀请信息
    ResponseCallback<InviteData> inviteCallback = new ResponseCallback<InviteData>() {
        @Override
        public void onResponse(InviteData response) {
            handleInviteData(response);
        }

        @Override
        public void onError(String errorInfo, Exception error) {
            // Any failure hides the totals line and also dismisses a loading dialog left open by a
            // share request.
            tvShareResult.setVisibility(View.INVISIBLE);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(AffiliateActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
        }

        public void handleInviteData(InviteData response) {
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (response == null) {
                    CustomToast2.makeText(AffiliateActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                } else {
                    // "0000" is the success code in both callbacks; any other result hides the
                    // totals line.
                    if ("0000".equals(response.result)) {
                        tvShareResult.setVisibility(View.VISIBLE);
                        // The text is set only when both counts are non-empty. For example,
                        // invite_num "3" and voucher_num "5" give 已成功推荐3人，累计获得优惠券5张; otherwise the
                        // layout's own text stays visible.
                        if ("".equals(response.data.invite_num) == false && "".equals(response.data.voucher_num) == false) {
                            tvShareResult.setText("已成功推荐" + response.data.invite_num + "人，累计获得优惠券" + response.data.voucher_num + "张");
                        }
                    } else {
                        tvShareResult.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (RuntimeException e) {
                tvShareResult.setVisibility(View.INVISIBLE);
            }
        }
    };

    ResponseCallback<ShareResponseHandler.ShareResponse> shareCallback = new ResponseCallback<ShareResponseHandler.ShareResponse>() {
        @Override
        public void onResponse(ShareResponseHandler.ShareResponse response) {
            handleShareResponse(response);
        }

        @Override
        public void onError(String errorInfo, Exception error) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(AffiliateActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
        }

        public void handleShareResponse(ShareResponseHandler.ShareResponse response) {
            // Dismissed before the result is inspected, so the dialog closes on every response.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response == null) {
                CustomToast2.makeText(AffiliateActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            } else {
                if ("0000".equals(response.result)) {
                    // The popup receives the whole response and is anchored to the content layout.
                    new SharePopupwindow(activity, llContent).createSharePopupwindowFromBtm(response);
                } else {
                    // Non-success results show the server's info message.
                    CustomToast2.makeText(AffiliateActivity.this, response.info, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
