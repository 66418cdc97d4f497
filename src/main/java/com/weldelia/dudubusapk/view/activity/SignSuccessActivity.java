/*
 * Shows the result page after signing up for a line: a QR code plus WeChat and QQ accounts, each
 * with a copy button, and buttons to save the code and invite others. Line info comes either from
 * an intent extra or from a network request whose callback binds it to the views. One click
 * handler logs an analytics event chosen by fromClass, then saves the QR bitmap on a worker
 * thread, copies an account to the clipboard, or fetches share data and opens a share popup.
 * loadingDialog is shared by the line-info load, the image save and the share request; each path
 * shows it, and its callback or handler message dismisses it.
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

/**
 * 报名成功页
 */
public class SignSuccessActivity extends LtbBaseActivity {
    /**
     * Reassigned each time a load, save or share starts, so a dismiss always targets the most
     * recently shown dialog.
     */
    private FrameWaitDialog loadingDialog;
    private static final int REQUEST_SYNC_DONE = 1;
    /**
     * Message code the save thread sends to handler when the image file could not be written.
     */
    private static final int REQUEST_SYNC_FAILED = 2;
    /**
     * Read from preferences in initData and sent with the line-info request; it is empty when
     * nothing is stored.
     */
    private String userId;
    /**
     * 线路ID
     */
    private String lineId;
    /**
     * Set when a share request starts and cleared by either share callback, so repeated invite
     * taps send at most one request at a time.
     */
    private boolean sharing = false;
    /**
     * Is "3" by default and becomes "1" when line data came in the intent. It is sent with both
     * the line-info and the share request.
     */
    private String sourceType;

    @Bind(R.id.llyt_container)
    LinearLayout llytContainer;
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
    @Bind(R.id.tv_invite)
    TextView tvInvite;
    @Bind(R.id.tv_save_qrcode)
    TextView tvSaveQrcode;

    private String fromClass;

    /**
     * The order matters: requestWindowFeature must come before setContentView, bind must follow it
     * so the views exist, and initData must run before initLineInfo because it sets userId, lineId
     * and the default sourceType that initLineInfo may override.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_success);
        ButterKnife.bind(this);
        initData();
        initLineInfo();
    }

    @OnClick({R.id.back_layout,
            R.id.tv_save_qrcode,
            R.id.tv_weixin_copy,
            R.id.tv_qq_copy,
            R.id.tv_invite
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                TCAgent.onEvent(this, "c.1.2.2.1返回上一页", "");
                finish();
                break;
            case R.id.tv_save_qrcode:
                try {
                    // If no image is loaded yet or the drawable is not a BitmapDrawable, the
                    // RuntimeException lands in the empty catch below and nothing is saved or
                    // shown.
                    BitmapDrawable bmpDraw = (BitmapDrawable) ivQrcode.getDrawable();
                    Bitmap bitmap = bmpDraw.getBitmap();
                    if (fromClass != null && fromClass.equals(UnopenLineDetailActivity.class.getSimpleName())) {
                        TCAgent.onEvent(this, "d.2.1保存二维码", "");
                    } else if (fromClass != null && fromClass.equals(LineRegistrationActivity.class.getSimpleName())) {
                        TCAgent.onEvent(this, "c.2.3保存二维码", "");
                    } else {
                        TCAgent.onEvent(this, "报名线路—保存二维码", "");
                    }
                    saveImageToGallery(this, bitmap);
                } catch (RuntimeException e) {
                }
                break;
            case R.id.tv_weixin_copy:
                if (fromClass != null && fromClass.equals(UnopenLineDetailActivity.class.getSimpleName())) {
                    TCAgent.onEvent(this, "d.2.3复制微信号", "");
                } else if (fromClass != null && fromClass.equals(LineRegistrationActivity.class.getSimpleName())) {
                    TCAgent.onEvent(this, "c.2.4复制微信号", "");
                } else {
                    TCAgent.onEvent(this, "报名线路—复制微信号", "");
                }
                // Copies whatever bindLineInfo stored. Before line info arrives this is the empty
                // string.
                copyToClipboard(weixinAccount);
                break;
            case R.id.tv_qq_copy:
                if (fromClass != null && fromClass.equals(UnopenLineDetailActivity.class.getSimpleName())) {
                    TCAgent.onEvent(this, "d.2.4复制QQ号", "");
                } else if (fromClass != null && fromClass.equals(LineRegistrationActivity.class.getSimpleName())) {
                    TCAgent.onEvent(this, "c.2.4复制QQ号", "");
                } else {
                    TCAgent.onEvent(this, "报名线路—复制QQ号", "");
                }
                copyToClipboard(qqAccount);
                break;
            case R.id.tv_invite:
                if (fromClass != null && fromClass.equals(UnopenLineDetailActivity.class.getSimpleName())) {
                    TCAgent.onEvent(this, "d.2.2邀请小伙伴", "");
                } else if (fromClass != null && fromClass.equals(LineRegistrationActivity.class.getSimpleName())) {
                    TCAgent.onEvent(this, "c.2.2邀请小伙伴", "");
                } else if (fromClass != null && fromClass.equals(SignUpActivity.class.getSimpleName())) {
                    TCAgent.onEvent(this, "c.1.2.2.2邀请小伙伴", "");
                } else {
                    TCAgent.onEvent(this, "报名线路—邀请小伙伴", "");
                }
                // A second tap while a share request is pending only logs the event and sends no
                // request.
                if (!sharing) {
                    sharing = true;
                    requestShareInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Falls back to an empty user id when preferences hold none.
        userId = PrefsHelper.getString(SignSuccessActivity.this, "userID", "");
        Intent intent = this.getIntent();
        lineId = intent.getStringExtra("line_id");

        String activityTitle = intent.getStringExtra("title");
        intent.putExtra("from_class", UnopenLineDetailActivity.class.getSimpleName());
        fromClass = intent.getStringExtra("from_class");
        // A missing or empty title extra shows the default title instead.
        if (null != activityTitle && !"".equals(activityTitle)) {
            title.setText(activityTitle);
        } else {
            title.setText("加入群聊");
        }
        sourceType = "3";
    }

    /**
     * 初始化线路信息
     */
    private void initLineInfo() {
        // When the caller passes the line data, it is bound at once with sourceType "1" and no
        // dialog or request. Otherwise the data is fetched with the default "3".
        UnopenLineInfoResp.UnopenLineInfoData unopenLineInfoData = (UnopenLineInfoResp.UnopenLineInfoData) this.getIntent().getSerializableExtra("unopenLineInfoData");
        if (unopenLineInfoData != null) {
            sourceType = "1";
            bindLineInfo(unopenLineInfoData);
        } else {
            loadingDialog = FrameWaitDialog.getInstance(SignSuccessActivity.this);
            loadingDialog.show();
            ApiRequests.getUnopenLineInfo(unopenLineInfoCallback, userId, lineId, sourceType);
        }
    }

    /**
     * 获取线路详情监听
     */
    ResponseCallback<UnopenLineInfoResp> unopenLineInfoCallback = new ResponseCallback<UnopenLineInfoResp>() {
        @Override
        public void onResponse(UnopenLineInfoResp response) {
            handleLineInfo(response);
        }

        @Override
        public void onError(String code, Exception exception) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }

        private void handleLineInfo(UnopenLineInfoResp unOpenLineDetailResp) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            // Only result code "0000" counts as success; any other code leaves the views
            // unchanged.
            if (unOpenLineDetailResp != null && unOpenLineDetailResp.result.equals("0000")) {
                UnopenLineInfoResp.UnopenLineInfoData unopenLineInfoData = unOpenLineDetailResp.data;
                bindLineInfo(unopenLineInfoData);
            }
        }
    };

    /**
     * Hold the accounts for the copy buttons; each is replaced, possibly by null, when line info
     * is bound.
     */
    private String weixinAccount = "", qqAccount = "";

    /**
     * 绑定线路信息
     *
     * @param unopenLineInfoData 线路信息
     */
    private void bindLineInfo(UnopenLineInfoResp.UnopenLineInfoData unopenLineInfoData) {
        // The save button is only made visible when a QR URL exists. There is no else branch, so
        // otherwise it keeps its layout visibility.
        if (unopenLineInfoData.qr_code != null && !"".equals(unopenLineInfoData.qr_code)) {
            tvSaveQrcode.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayListImage(ivQrcode, unopenLineInfoData.qr_code);
        }
        weixinAccount = unopenLineInfoData.wx_account;
        // A null or empty account hides both its label and its copy button, so that button cannot
        // copy a missing value.
        if (null != weixinAccount && !"".equals(weixinAccount)) {
            tvWeixin.setText("微信号：" + weixinAccount);
            tvWeixin.setVisibility(View.VISIBLE);
            tvWeixinCopy.setVisibility(View.VISIBLE);
        } else {
            tvWeixin.setVisibility(View.GONE);
            tvWeixinCopy.setVisibility(View.GONE);
        }
        qqAccount = unopenLineInfoData.qq_account;
        if (null != qqAccount && !"".equals(qqAccount)) {
            tvQq.setText("QQ号：" + qqAccount);
            tvQq.setVisibility(View.VISIBLE);
            tvQqCopy.setVisibility(View.VISIBLE);
        } else {
            tvQq.setVisibility(View.GONE);
            tvQqCopy.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the text on the system clipboard as plain text and always shows a success toast
     * afterwards.
     */
    private void copyToClipboard(String msg) {
        //获取剪贴板管理器：
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", msg);
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData);
        CustomToast2.makeText(SignSuccessActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * messages from the save thread run where the dialog and toasts can be touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REQUEST_SYNC_DONE:
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    CustomToast2.makeText(SignSuccessActivity.this, "已经同步到本地,请查看", Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST_SYNC_FAILED:
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    CustomToast2.makeText(SignSuccessActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Shows the dialog, then writes the bitmap on a new thread so disk work stays off the UI
     * thread. The result is reported back only through the two handler message codes.
     */
    public void saveImageToGallery(final Context context, final Bitmap bitmap) {
        loadingDialog = FrameWaitDialog.getInstance(SignSuccessActivity.this);
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 首先保存图片
                File appDir = new File(Environment.getExternalStorageDirectory(), "dudubus");
                // Files go into a "dudubus" folder at the root of external storage.
                if (!appDir.exists()) {
                    // The mkdir result is not checked. A failed create shows up as
                    // FileNotFoundException below, which reports the failure and stops.
                    appDir.mkdir();
                }
                // The name is the current time in milliseconds, so a value of 123456 gives
                // "123456.jpg". Saves made in separate milliseconds get distinct files.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);
                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG quality, giving the largest file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A file that cannot be opened or written reports failure and returns before
                    // any gallery step runs.
                    handler.sendEmptyMessage(REQUEST_SYNC_FAILED);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(REQUEST_SYNC_FAILED);
                    return;
                }
                // 其次把文件插入到系统图库
                try {
                    // Adds the saved file to the MediaStore image collection. If this fails it is
                    // only logged; the scan broadcast and the success message still follow.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                // Sent after all three steps once the file was written, even if a later step threw.
                handler.sendEmptyMessage(REQUEST_SYNC_DONE);

            }
        }).start();

    }

    /**
     * 请求分享数据
     */
    private void requestShareInfo() {
        // The share request carries lineId and the current sourceType.
        loadingDialog = FrameWaitDialog.getInstance(SignSuccessActivity.this);
        loadingDialog.show();
        ApiRequests.getLinkNew(shareCallback, lineId, sourceType);
    }

    /**
     * Both paths dismiss the dialog and clear sharing, so the invite button works again after any
     * reply.
     */
    ResponseCallback<ShareResponseHandler.ShareResponse> shareCallback = new ResponseCallback<ShareResponseHandler.ShareResponse>() {
        @Override
        public void onResponse(ShareResponseHandler.ShareResponse response) {
            handleShareResponse(response);
        }

        @Override
        public void onError(String code, Exception exception) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            sharing = false;
        }

        private void handleShareResponse(ShareResponseHandler.ShareResponse shareResponse) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            sharing = false;
            // The popup opens only for result code "0000" and is anchored to llytContainer.
            if (shareResponse != null && shareResponse.result.equals("0000")) {
                new SharePopupwindow(SignSuccessActivity.this, llytContainer).createSharePopupwindow(shareResponse);
            }
        }
    };
}
