/*
 * Shows the screen for joining a line's group. On creation it reads the line id and the calling
 * screen from the intent, shows a wait dialog and requests the line's contact info. The reply
 * callback fills in a QR code image, a WeChat id and a QQ number, or reveals a no-code panel.
 * Button clicks copy an id to the clipboard, open a share popup with the displayed QR bitmap, or
 * save that bitmap as a JPEG on a background thread and register it with the media store. The
 * worker thread reports back through a main-thread Handler, which dismisses the shared
 * loadingDialog field and shows a toast.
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
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.handler.ShareResponseHandler;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.fragment.TicketCardCheckFragment;
import com.weldelia.dudubusapk.view.fragment.TicketCardCheckFragmentV2;
import com.weldelia.dudubusapk.view.widget.SharePopupwindow;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CheckTicketAddLineActivity extends LtbBaseActivity {

    private static final String TAG = CheckTicketAddLineActivity.class.getSimpleName();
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
    @Bind(R.id.tv_save_qr_code)
    TextView tvSaveQrCode;
    @Bind(R.id.llyt_no_qrcode)
    LinearLayout llytNoQrcode;
    @Bind(R.id.view_second_line)
    View viewSecondLine;

    private String userId;//用户id
    private String lineId;//线路id
    /**
     * Simple class name of the calling screen, or empty when the intent has none. It only selects
     * which analytics event a save or share records.
     */
    private String fromClass;
    private boolean sharing = false;
    /**
     * Starts empty, so a copy pressed before the info arrives puts an empty string on the
     * clipboard. showLineInfo replaces it with the response value, which may be null.
     */
    private String wechatId = "";//微信号
    private String qq = "";
    /**
     * Set only when the invite button is pressed. It is the same bitmap object the image view
     * draws, and onDestroy recycles it.
     */
    private Bitmap qrBitmap;//二维码bitmap

    private FrameWaitDialog loadingDialog;//提示框
    /**
     * Codes the save thread posts to handler. They must differ so handleMessage can tell success
     * from failure.
     */
    private final static int MSG_SAVED_TO_GALLERY = 1;
    private final static int MSG_SAVE_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_check_ticket_add_line);
        // Binding must come before initData, which writes to title, and before the load, whose
        // callback touches the panels.
        ButterKnife.bind(this);
        initData();
        // Runs after initData so that lineId has already been read from the intent.
        loadLineInfo();
    }

    @OnClick({R.id.back_layout, R.id.tv_weixin_copy, R.id.tv_qq_copy, R.id.tv_invite, R.id.tv_save_qrcode, R.id.tv_save_qr_code})
    public void onClick(View view) {
        // One handler serves every clickable view and dispatches on the view id. The two save ids
        // share one branch.
        switch (view.getId()) {
            case R.id.back_layout://返回
                finish();
                break;
            case R.id.tv_save_qrcode://保存2维码图片
            case R.id.tv_save_qr_code:
                // Analytics only: the event name depends on which screen opened this one, and
                // other callers record nothing. The save goes ahead either way.
                if (fromClass != null && fromClass.equals(WHTicketBuyInfoActivity.class.getSimpleName())) {
                    TCAgent.onEvent(this, "f.1保存二维码", "");
                } else if (fromClass != null && fromClass.equals(TicketPaySuccessActivity.class.getSimpleName())) {
                    TCAgent.onEvent(this, "h.5.2.2.2保存二维码", "");
                } else if (fromClass != null && fromClass.equals(TicketCardCheckFragmentV2.class.getSimpleName())) {
                    TCAgent.onEvent(this, "2.3.2保存二维码", "");
                }
                // Until the image loader has put a bitmap in the view, for example while loading
                // or after a failure, the drawable is not a BitmapDrawable. In that case the save
                // is skipped without any message.
                if (!(ivQrcode.getDrawable() instanceof BitmapDrawable)) {
                    break;
                }
                saveQrCodeToGallery(this, ((BitmapDrawable) ivQrcode.getDrawable()).getBitmap());

                break;
            case R.id.tv_weixin_copy://复制微信号
                TCAgent.onEvent(this, "加入线路群—复制微信号", "");
                copyToClipboard(wechatId);
                break;
            case R.id.tv_qq_copy://复制qq号
                TCAgent.onEvent(this, "加入线路群—复制QQ号", "");
                copyToClipboard(qq);
                break;
            case R.id.tv_invite://邀请好友，分享
                if (fromClass != null && fromClass.equals(WHTicketBuyInfoActivity.class.getSimpleName())) {
                    TCAgent.onEvent(this, "f.2分享二维码（跳转至微信）", "");
                } else if (fromClass != null && fromClass.equals(TicketPaySuccessActivity.class.getSimpleName())) {
                    TCAgent.onEvent(this, "h.5.2.2.1分享二维码（跳转至微信）", "");
                } else if (fromClass != null && fromClass.equals(TicketCardCheckFragment.class.getSimpleName())) {
                    TCAgent.onEvent(this, "2.3.1分享二维码（跳转至微信）", "");
                }

                // Unlike the save branch, sharing without a bitmap tells the user and returns
                // straight out of onClick.
                if (!(ivQrcode.getDrawable() instanceof BitmapDrawable)) {
                    CustomToast2.makeText(this, "分享的图片为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Kept in a field so onDestroy can recycle it once the screen closes.
                qrBitmap = ((BitmapDrawable) ivQrcode.getDrawable()).getBitmap();
                SharePopupwindow sharePopupwindow = new SharePopupwindow(this, llytContainer);
                sharePopupwindow.setWXSharePic(qrBitmap);
                break;
        }
    }

    /**
     * Handles the line info reply. A result of "0000" with a non-empty qcode fills the screen; any
     * other result, or an empty qcode, only reveals the no-code panel. A null reply dismisses the
     * dialog and otherwise leaves the screen as it was.
     */
    ResponseCallback<LineInfoResp.InfoCharger> lineInfoCallback = new ResponseCallback<LineInfoResp.InfoCharger>() {
        @Override
        public void onResponse(final LineInfoResp.InfoCharger resp) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (resp != null) {
                if (resp.result.equals("0000")) {
                    if (resp.data.qcode != null && !"".equals(resp.data.qcode)) {
                        showLineInfo(resp.data);
                    } else {
                        llytNoQrcode.setVisibility(View.VISIBLE);
                    }
                } else {
                    llytNoQrcode.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onError(String message, Exception err) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Any request failure shows the no-code panel, since there is nothing to display.
            llytNoQrcode.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 初始化数据
     */
    private void initData() {
        title.setText("加入线路群");
        userId = PrefsHelper.getString(this, "userID", "");
        Intent intent = getIntent();
        lineId = intent.getStringExtra("line_id");
        fromClass = intent.getStringExtra("from_class");
        // A missing extra becomes an empty string, so the later equals checks compare against ""
        // rather than null.
        if (fromClass == null) {
            fromClass = "";
        }
    }

    /**
     * 加载线路信息
     */
    private void loadLineInfo() {
        // Stored in the shared field so lineInfoCallback can dismiss it.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();

        // Asynchronous; the result arrives later in lineInfoCallback.
        ApiRequests.getChargerInfo(lineInfoCallback, lineId);
    }

    /**
     * 显示信息
     *
     * @param info
     */
    private void showLineInfo(LineInfoResp.InfoCharger.Info info) {
        tvTopRemark.setText("加入线路群聊\n实时掌握班次信息");

        //设置二维码
        if (info.qcode != null && !"".equals(info.qcode) && ivQrcode != null) {
            // The no-code panel follows the loader's outcome: it is hidden when the image arrives
            // and shown when loading fails or is cancelled. This can change after showLineInfo has
            // returned.
            ImageLoaderHelper.displayListImageWithListener(ivQrcode, info.qcode, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    llytNoQrcode.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    llytNoQrcode.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    llytNoQrcode.setVisibility(View.VISIBLE);
                }
            });
        }

        //设置微信号
        wechatId = info.wechat_id;
        // Each contact row and its copy button are shown only when the value is non-null and
        // non-empty. For example, a wechat_id of "" hides both the WeChat row and its copy button.
        if (wechatId != null && !"".equals(wechatId)) {
            tvWeixin.setText("微信号：" + wechatId);
            tvWeixin.setVisibility(View.VISIBLE);
            tvWeixinCopy.setVisibility(View.VISIBLE);
        } else {
            tvWeixin.setVisibility(View.GONE);
            tvWeixinCopy.setVisibility(View.GONE);
        }

        //设置QQ号
        qq = info.qq;
        if (qq != null && !"".equals(qq)) {
            tvQq.setText("QQ号：" + qq);
            tvQq.setVisibility(View.VISIBLE);
            tvQqCopy.setVisibility(View.VISIBLE);
        } else {
            tvQq.setVisibility(View.GONE);
            tvQqCopy.setVisibility(View.GONE);
        }
        LogUtil.info(TAG, "weixin=" + wechatId + ",qq=" + qq);

        //设置分割线
        if (tvWeixin.getVisibility() == View.GONE && tvQq.getVisibility() == View.GONE) {
            viewSecondLine.setVisibility(View.GONE);
        }
    }


    /**
     * 复制到剪切板
     *
     * @param str
     */
    private void copyToClipboard(String str) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        // The clip label is fixed, so only the text reaches the paste target. A toast confirms
        // every copy, including a copy of an empty value.
        ClipData clipData = ClipData.newPlainText("text", str);
        clipboardManager.setPrimaryClip(clipData);
        CustomToast2.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 保存二维码图片到本地，同步到相册
     *
     * @param context
     * @param bmp
     */
    public void saveQrCodeToGallery(final Context context, final Bitmap bmp) {
        // Replaces the field with a dialog for the save. The handler dismisses whatever the field
        // holds when the result message arrives.
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();

        //子线程读写
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Writes into a folder at the top of external storage, created one level deep with
                // mkdir when absent. If the folder cannot be made, opening the file below throws
                // FileNotFoundException.
                File appDir = new File(Environment.getExternalStorageDirectory(), "dudubus");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // Naming each file by the current time in milliseconds keeps repeated saves from
                // overwriting one another.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG quality setting.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);//压缩至jpg图
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(MSG_SAVE_FAILED);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(MSG_SAVE_FAILED);
                    return;
                }

                // 其次把文件插入到系统图库
                try {
                    // If insertImage throws, the error is only printed and the thread still goes
                    // on to report success, because the file itself was already written.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                CheckTicketAddLineActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                // Sent once the file was written; a write failure sends MSG_SAVE_FAILED above. Either
                // way the dialog shown above is dismissed.
                handler.sendEmptyMessage(MSG_SAVED_TO_GALLERY);
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so it is tied to the main
     * looper and runs handleMessage there. That is what allows the worker thread's messages to
     * dismiss the dialog and show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVED_TO_GALLERY:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CustomToast2.makeText(CheckTicketAddLineActivity.this, "已经同步到本地,请查看", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SAVE_FAILED:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CustomToast2.makeText(CheckTicketAddLineActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Either reply path dismisses the dialog and clears sharing. Only a non-null "0000" result
     * opens a share popup anchored to the container.
     */
    ResponseCallback<ShareResponseHandler.ShareResponse> shareCallback = new ResponseCallback<ShareResponseHandler.ShareResponse>() {
        @Override
        public void onResponse(final ShareResponseHandler.ShareResponse resp) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            sharing = false;
            if (resp != null && resp.result.equals("0000")) {
                new SharePopupwindow(CheckTicketAddLineActivity.this, llytContainer);
            }
        }

        @Override
        public void onError(String message, Exception err) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            sharing = false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is the one the image view draws, so it is recycled only here, after the
        // activity is torn down. The isRecycled check stops a second recycle.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }
}
