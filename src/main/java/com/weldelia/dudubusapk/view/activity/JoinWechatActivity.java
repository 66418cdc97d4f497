/*
 * Shows how to join a line's group chat: a QR code image, a WeChat and a QQ account that can be
 * copied, a button that saves the QR code to the gallery, and a share button. onCreate binds the
 * views, initData reads the intent extras and picks a source type, and loadLineInfo takes the line
 * data either from the intent or from a server request, both ending in showLineInfo. Every slow
 * operation shows the shared loadingDialog, and its callback or the main-thread syncHandler
 * dismisses it. The gallery save runs on a worker thread and reports back only through
 * syncHandler.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.UnopenLineInfoResp;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class JoinWechatActivity extends LtbBaseActivity {
    @Bind(R.id.llyt_container)
    LinearLayout llytContainer;

    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.tv_top_remark)
    TextView tvTopRemark;

    @Bind(R.id.iv_qrcode)
    ImageView ivQrcode;

    @Bind(R.id.tv_weixin)
    TextView tvWeixin;

    @Bind(R.id.tv_weixin_copy)
    TextView tvWeixinCopy;

    @Bind(R.id.tv_qq)
    TextView tvQq;

    @Bind(R.id.tv_qq_copy)
    TextView tvQqCopy;

    @Bind(R.id.tv_save_qrcode)
    TextView tvSaveQrcode;

    @Bind(R.id.tv_share)
    TextView tv_share;

    @Bind(R.id.tv_save)
    TextView tv_save;

    @Bind(R.id.sv_qrcode)
    ScrollView sv_qrcode;

    @Bind(R.id.ll_no_qrcode)
    LinearLayout ll_no_qrcode;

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

    @Bind(R.id.llyt_contacts)
    LinearLayout llytContacts;

    /**
     * Set to this in onCreate; sharePopupCallback and requestShareByCity read it, so they must not
     * run before onCreate.
     */
    private Context context;
    /**
     * Each operation replaces this with a fresh FrameWaitDialog.getInstance result, and callbacks
     * dismiss whatever is current; the null checks cover the case where line data came from the
     * intent and no dialog was ever shown.
     */
    private FrameWaitDialog loadingDialog;
    private boolean requesting = false;
    private String lineId;
    /**
     * One of "1", "2" or "3", chosen in initData from fromClass and forced to "1" when the line
     * data arrives in the intent; it is sent with the line-info and share requests.
     */
    private String sourceType;
    /**
     * Replaced by showLineInfo with the server value, which may be null; copyToClipboard copies
     * whatever value is current.
     */
    private String wxAccount = "";
    private String qqAccount = "";
    private String userId;
    private String fromClass;

    /**
     * Message code the save thread sends when the gallery steps are done.
     */
    private static final int SYNC_DONE_WHAT = 1;

    /**
     * Handles the server's line-info reply: both outcomes dismiss the dialog, and only a "0000"
     * result fills the views.
     */
    ResponseCallback<UnopenLineInfoResp> lineInfoCallback = new ResponseCallback<UnopenLineInfoResp>() {
        @Override
        public void onResponse(UnopenLineInfoResp response) {
            handleLineInfoResponse(response);
        }

        @Override
        public void onError(String info, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        public void handleLineInfoResponse(UnopenLineInfoResp response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null) {
                // Any result other than "0000" is dropped without a message, which leaves the
                // views as the layout defines them.
                if (response.result.equals("0000")) {
                    showLineInfo(response.data);
                }
            }
        }
    };
    /**
     * Built with the no-argument Handler constructor in a field initializer, so it is tied to the
     * looper of the thread that creates the activity, the main thread; the save thread uses it to
     * dismiss the dialog and show toasts there.
     */
    private Handler syncHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SYNC_DONE_WHAT:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    CustomToast2.makeText(JoinWechatActivity.this, "已经同步到本地,请查看", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Success on "0000" opens the share popup from the bottom, anchored on the bound
     * llytContainer; both paths clear requesting.
     */
    ResponseCallback<ShareResponseHandler.ShareResponse> shareBottomCallback = new ResponseCallback<ShareResponseHandler.ShareResponse>() {
        @Override
        public void onResponse(ShareResponseHandler.ShareResponse response) {
            handleShareBottomResponse(response);
        }

        @Override
        public void onError(String info, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            requesting = false;
        }

        public void handleShareBottomResponse(ShareResponseHandler.ShareResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            requesting = false;
            if (response != null) {
                if (response.result.equals("0000")) {
                    SharePopupwindow sharePop = new SharePopupwindow(JoinWechatActivity.this, llytContainer);
                    sharePop.createSharePopupwindowFromBtm(response);
                }
            }
        }
    };

    /**
     * Unlike shareBottomCallback, this reports every failure to the user: a network error shows
     * the error info, a null reply shows a fixed failure toast, and a non-"0000" reply shows the
     * server's info text.
     */
    ResponseCallback<ShareResponseHandler.ShareResponse> sharePopupCallback = new ResponseCallback<ShareResponseHandler.ShareResponse>() {

        @Override
        public void onResponse(ShareResponseHandler.ShareResponse response) {
            handleSharePopupResponse(response);
        }

        @Override
        public void onError(String info, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(JoinWechatActivity.this, info, Toast.LENGTH_SHORT).show();
        }

        public void handleSharePopupResponse(ShareResponseHandler.ShareResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response == null) {
                CustomToast2.makeText(JoinWechatActivity.this, "分享线路失败", Toast.LENGTH_SHORT).show();
            } else if ("0000".equals(response.result)) {
                // Looks the container up again instead of using the bound field of the same name;
                // it anchors the popup.
                View llytContainer = findViewById(R.id.llyt_container);

                SharePopupwindow sharePop = new SharePopupwindow(JoinWechatActivity.this, llytContainer);
                sharePop.createSharePopupwindow(response);
            } else {
                CustomToast2.makeText(context, response.info, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * requestWindowFeature must come before setContentView or Android throws, and ButterKnife.bind
     * must follow it so the ids exist. initData runs before loadLineInfo because it sets userId,
     * lineId and sourceType, which the request sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_join_wechat);
        ButterKnife.bind(this);
        context = this;

        initData();

        loadLineInfo();
    }

    /**
     * Every branch except back first logs an analytics event whose name depends on which screen
     * opened this one (fromClass compared with simple class names), then does its action.
     */
    @OnClick({R.id.back_layout, R.id.tv_weixin_copy, R.id.tv_qq_copy, R.id.tv_save_qrcode, R.id.tv_share, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_weixin_copy:
                // The null check comes first because from_class is an optional extra.
                if (fromClass != null && fromClass.equals(UnopenLineDetailActivity.class.getSimpleName())) {
                    TCAgent.onEvent(JoinWechatActivity.this, "d.2.3复制微信号", "");
                } else if (fromClass != null && fromClass.equals(LineRegistrationActivity.class.getSimpleName())) {
                    TCAgent.onEvent(JoinWechatActivity.this, "c.2.4复制微信号", "");
                } else {
                    TCAgent.onEvent(JoinWechatActivity.this, "报名线路—复制微信号", "");
                }
                copyToClipboard(wxAccount);
                break;
            case R.id.tv_qq_copy:
                if (fromClass != null && fromClass.equals(UnopenLineDetailActivity.class.getSimpleName())) {
                    TCAgent.onEvent(JoinWechatActivity.this, "d.2.4复制QQ号", "");
                } else if (fromClass != null && fromClass.equals(LineRegistrationActivity.class.getSimpleName())) {
                    TCAgent.onEvent(JoinWechatActivity.this, "c.2.4复制QQ号", "");
                } else {
                    TCAgent.onEvent(JoinWechatActivity.this, "报名线路—复制QQ号", "");
                }
                copyToClipboard(qqAccount);
                break;
            case R.id.tv_share:
                if (fromClass != null && fromClass.equals(UnopenLineDetailActivity.class.getSimpleName())) {
                    TCAgent.onEvent(JoinWechatActivity.this, "d.2.2邀请小伙伴", "");
                } else if (fromClass != null && fromClass.equals(LineRegistrationActivity.class.getSimpleName())) {
                    TCAgent.onEvent(JoinWechatActivity.this, "c.2.2邀请小伙伴", "");
                } else if (fromClass != null && fromClass.equals(SignUpActivity.class.getSimpleName())) {
                    TCAgent.onEvent(JoinWechatActivity.this, "c.1.2.2.2邀请小伙伴", "");
                } else {
                    TCAgent.onEvent(JoinWechatActivity.this, "报名线路—邀请小伙伴", "");
                }
                requestShareByCity();
                break;
            case R.id.tv_save:
                // Only a BitmapDrawable can be saved, so while the image view holds another kind
                // of drawable the tap does nothing and logs no event.
                if (!(ivQrcode.getDrawable() instanceof BitmapDrawable)) {
                    break;
                }
                BitmapDrawable bmpDraw = (BitmapDrawable) ivQrcode.getDrawable();
                Bitmap bmp = bmpDraw.getBitmap();

                if (fromClass != null && fromClass.equals(UnopenLineDetailActivity.class.getSimpleName())) {
                    TCAgent.onEvent(JoinWechatActivity.this, "d.2.1保存二维码", "");
                } else if (fromClass != null && fromClass.equals(LineRegistrationActivity.class.getSimpleName())) {
                    TCAgent.onEvent(JoinWechatActivity.this, "c.2.3保存二维码", "");
                } else {
                    TCAgent.onEvent(JoinWechatActivity.this, "报名线路—保存二维码", "");
                }

                saveQrcodeToGallery(this, bmp);
                break;
        }
    }

    /**
     * userId falls back to "" when it is not in preferences. The title falls back to a fixed text
     * when the extra is missing or empty.
     */
    private void initData() {
        userId = PrefsHelper.getString(this, "userID", "");
        Intent intent = getIntent();
        lineId = intent.getStringExtra("line_id");
        String lineTitle = intent.getStringExtra("title");

        fromClass = intent.getStringExtra("from_class");

        // The contacts block is hidden for every caller.
        llytContacts.setVisibility(View.GONE);

        //设置标题
        if (lineTitle != null && !"".equals(lineTitle)) {
            title.setText(lineTitle);
        } else {
            title.setText("加入群聊");
        }

        // Maps the caller to a source type, for example from_class "SignUpActivity" gives "2" and
        // a missing extra gives "3". These are literal names, while onClick compares
        // getSimpleName(), so the two agree only while the class names match these strings.
        if ("UnopenLineDetailActivity".equals(fromClass)) {
            sourceType = "1";
        } else if ("SignUpActivity".equals(fromClass)) {
            sourceType = "2";
        } else {
            sourceType = "3";
        }
    }

    /**
     * Line data passed in as a serializable extra skips the network: sourceType becomes "1", no
     * dialog is shown and loadingDialog stays null.
     */
    private void loadLineInfo() {
        UnopenLineInfoResp.UnopenLineInfoData unopenLineInfoData = (UnopenLineInfoResp.UnopenLineInfoData) getIntent().getSerializableExtra("unopenLineInfoData");

        if (unopenLineInfoData != null) {
            sourceType = "1";
            showLineInfo(unopenLineInfoData);
        } else {
            loadingDialog = FrameWaitDialog.getInstance(this);
            loadingDialog.show();
            ApiRequests.getUnopenLineInfo(lineInfoCallback, userId, lineId, sourceType);
        }
    }

    /**
     * Only shows views and never hides them again, so a second call with an empty QR code would
     * leave an earlier image visible. An empty or null qr_code shows only the no-code panel;
     * otherwise the save button and scroll view are shown and the image is loaded from the URL.
     */
    private void showLineInfo(UnopenLineInfoResp.UnopenLineInfoData data) {
        if (data.qr_code == null || "".equals(data.qr_code)) {
            ll_no_qrcode.setVisibility(View.VISIBLE);
        } else {
            tvSaveQrcode.setVisibility(View.VISIBLE);
            sv_qrcode.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayListImage(ivQrcode, data.qr_code);
        }

        wxAccount = data.wx_account;
        // A null or empty account hides both the label and its copy button, so the copy button
        // cannot be tapped when there is nothing to copy.
        if (wxAccount == null || "".equals(wxAccount)) {
            tvWeixin.setVisibility(View.GONE);
            tvWeixinCopy.setVisibility(View.GONE);
        } else {
            tvWeixin.setText("微信号：" + wxAccount);
            tvWeixin.setVisibility(View.VISIBLE);
            tvWeixinCopy.setVisibility(View.VISIBLE);
        }

        qqAccount = data.qq_account;
        if (qqAccount == null || "".equals(qqAccount)) {
            tvQq.setVisibility(View.GONE);
            tvQqCopy.setVisibility(View.GONE);
        } else {
            tvQq.setText("QQ号：" + qqAccount);
            tvQq.setVisibility(View.VISIBLE);
            tvQqCopy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the system clipboard's primary clip with plain text under the label "text"; the
     * success toast is shown without checking anything.
     */
    private void copyToClipboard(String text) {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        clip.setPrimaryClip(clipData);

        CustomToast2.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from the save thread, so it posts to syncHandler instead of touching the dialog or
     * showing a toast directly.
     */
    private void notifySaveFailed() {
        syncHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                CustomToast2.makeText(JoinWechatActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the dialog on the calling (main) thread, then does the file work on a new thread. Each
     * path ends by dismissing it: a write error goes through notifySaveFailed, and every other
     * path sends SYNC_DONE_WHAT.
     */
    public void saveQrcodeToGallery(final Context context, final Bitmap bmp) {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 首先保存图片
                File appDir = new File(Environment.getExternalStorageDirectory(), "dudubus");
                // mkdir creates only this last level and its result is not checked; if the folder
                // still does not exist, the FileOutputStream below throws FileNotFoundException
                // and the failure path runs.
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // The name is the current time in milliseconds, e.g. 1234 gives "1234.jpg", so two
                // saves in the same millisecond write to the same file.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG quality setting.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    notifySaveFailed();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    notifySaveFailed();
                    return;
                }

                // 其次把文件插入到系统图库
                try {
                    // Adds the saved file to the system image store with the file name as title
                    // and no description; a FileNotFoundException here is only printed, and the
                    // broadcast and success message still follow.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));

                // Sent after the three steps. A write failure returns earlier with its own message;
                // an insert failure is only printed, so the dialog is still dismissed then.
                syncHandler.sendEmptyMessage(SYNC_DONE_WHAT);
            }
        });
        // The thread holds the activity context and the bitmap until it finishes, even if the
        // screen is closed first.
        thread.start();
    }

    /**
     * Sends lineId and sourceType; shareBottomCallback shows the result as a bottom popup.
     */
    private void requestShare() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getLinkNew(shareBottomCallback, lineId, sourceType);
    }

    /**
     * Called by the share button; the stored city, "" when none is saved, and the literal "line"
     * are sent, and sharePopupCallback handles the reply.
     */
    private void requestShareByCity() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        String currentCity = PrefsHelper.getString(context, "city", "");
        ApiRequests.getLinkNewByCity(sharePopupCallback, lineId, currentCity, "line");
    }

}
