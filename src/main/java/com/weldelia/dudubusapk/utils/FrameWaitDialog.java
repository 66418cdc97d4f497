/*
 * A frame-animated waiting dialog that counts seconds on a handler once shown, and after ten
 * seconds closes itself and hands off to a WaitDialogTimer through startCountdown. getInstance
 * hands out a shared static instance, which dismiss, cancel and hide clear, so the next call
 * builds a fresh dialog. show creates the timer helper, starts the animation and posts the first
 * tick. Each tick reposts itself a second later until the count reaches ten or the dismissed flag
 * is set. All three closing paths stop the animation and call dismissDialog on the helper.
 */
package com.weldelia.dudubusapk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.net.GsonRequest;

public class FrameWaitDialog extends Dialog {
    private static FrameWaitDialog instance = null;
    private static String tag = FrameWaitDialog.class.getSimpleName();
    protected View contentView;
    protected ImageView loadingImage;
    protected Activity activity;
    private AnimationDrawable animation;
    protected boolean backCancelable = false;
    private WaitDialogTimer helper;
    private final static int MSG_CHECK = 11;
    private int seconds = 0;
    private String text = "";
    private String subText = "";
    /**
     * Only dismiss sets this flag, and ticks that see it stop reposting and skip the ten-second
     * handoff.
     */
    private boolean dismissed = false;

    public FrameWaitDialog(Activity activity, String text,
                           String subText) {
        super(activity, R.style.Dialog_Tips_Wait);
        this.activity = activity;
        this.text = text;
        this.subText = subText;
    }

    /**
     * The activity argument is used only when no instance exists; otherwise the existing dialog,
     * tied to its first activity, is returned.
     */
    public static FrameWaitDialog getInstance(Activity activity) {
        if (instance == null) {
            synchronized (GsonRequest.class) {
                if (instance == null) {
                    instance = new FrameWaitDialog(activity, "", "");
                }
            }
        }
        return instance;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before super.onCreate and addContentView, because
        // Android rejects feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(-1);
        super.onCreate(savedInstanceState);
        contentView = ((LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_del_wait, null);
        loadingImage = ((ImageView) this.contentView
                .findViewById(R.id.iv_loading_bg));
        // loading_wait must be an AnimationDrawable, since show and the closing methods cast
        // getDrawable to that type.
        loadingImage.setImageResource(R.drawable.loading_wait);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(contentView, layoutParams);
        Window window = getWindow();
        WindowManager.LayoutParams windowAttributes = window
                .getAttributes();
        windowAttributes.alpha = 0.9F;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(windowAttributes);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back cancels the dialog only when backCancelable is set, which show does; otherwise the
        // key is reported as unhandled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (backCancelable)) {
            cancel();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public void show() {
        // Nothing is shown while the activity is finishing, and in that case the helper, the
        // animation and the tick chain are not started either.
        if (!this.activity.isFinishing()) {
            super.show();
            helper = new WaitDialogTimer(activity, "", "");
            seconds = 0;
            this.setBackCancelable(true);
            this.setCanceledOnTouchOutside(true);
            animation = (AnimationDrawable) loadingImage.getDrawable();
            animation.start();
            // This first message carries the count in obj, so the handler reads arg1 as 0 and
            // starts counting from zero.
            Message.obtain(handler, MSG_CHECK, seconds).sendToTarget();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Window removal goes through dismiss, so the ticks and the animation stop and the shared
        // instance is released.
        dismiss();
    }

    public void dismiss() {
        super.dismiss();
        dismissed = true;
        handler.removeMessages(MSG_CHECK, seconds);
        if (helper != null) {
            helper.dismissDialog();
        }
        if (loadingImage != null) {
            animation = (AnimationDrawable) loadingImage.getDrawable();
            animation.stop();
        }
        if (instance != null) {
            instance = null;
        }
    }

    public void cancel() {
        super.cancel();
        handler.removeMessages(MSG_CHECK);
        if (helper != null) {
            helper.dismissDialog();
        }
        if (loadingImage != null) {
            animation = (AnimationDrawable) loadingImage.getDrawable();
            animation.stop();
        }
        if (instance != null) {
            instance = null;
        }
    }

    public void hide() {
        super.hide();
        handler.removeMessages(MSG_CHECK);
        if (helper != null) {
            helper.dismissDialog();
        }
        if (loadingImage != null) {
            animation = (AnimationDrawable) loadingImage.getDrawable();
            animation.stop();
        }
        if (instance != null) {
            instance = null;
        }
    }

    public boolean isBackCancelable() {
        return backCancelable;
    }

    public void setBackCancelable(boolean backCancelable) {
        this.backCancelable = backCancelable;
    }

    // 每秒计数，满10秒后关闭本对话框，交给WaitDialogTimer继续处理
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Timeline: the tick read as 0 reposts 1 a second later, and so on, so the tick
            // carrying 10 arrives about ten seconds after show and triggers the handoff.
            seconds = msg.arg1;
            if (seconds >= 10) {
                if (!dismissed) {
                    LogUtil.error(tag, "");
                    // dismiss runs before startCountdown, so helper.dismissDialog is called before
                    // the countdown starts; skipWait is a static flag that every WaitDialogTimer
                    // shares.
                    dismiss();
                    LogUtil.error(tag, "等待对话框消失 -----，确定对话框出现");
                    handler.removeMessages(MSG_CHECK);
                    WaitDialogTimer.skipWait = true;
                    helper.startCountdown();
                }
                return;
            } else {
                if (!dismissed) {
                    seconds++;
                    LogUtil.error(tag, "等待对话框 = ", seconds);
                    Message msg1 = Message.obtain();
                    msg1.arg1 = seconds;
                    handler.sendMessageDelayed(msg1, 1000);
                }
            }
        }
    };
}
