/*
 * Shows a confirm/cancel dialog with an optional agreement row whose checkbox changes the look of
 * the confirm button. Callers get an instance from getLtbAlertDialog, which dismisses any earlier
 * one and keeps the new one in a static field. They then chain setTitle, setMessage, setURL and
 * the two listener setters before calling show. Those setters only store values. On first show,
 * onCreate runs initView and then initData, which copy the stored values into the views. The
 * public isCheckCancel field holds the checkbox state, so listeners can read it when a button is
 * clicked.
 */
package com.weldelia.dudubusapk.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivity;

public class LTBAlertDialogCancel extends Dialog {
    private static final String TAG = LTBAlertDialogCancel.class.getSimpleName();

    /**
     * Most recent instance. Each factory call dismisses and replaces it, onCreate styles its
     * window, and every chained setter returns it.
     */
    private static LTBAlertDialogCancel ltbAlertDialog = null;

    private TextView tv_dialog_title, tv_dialog_content, tv_dialog_cancel, tv_dialog_confirm;

    private ImageView iv_check_box_cancel;

    private LinearLayout llyt_btn;

    //确认 取消 按钮字符
    private String confirmText = "", cancelText = "";
    private String title = "", message = "", mUrl = "";
    private int mColor = -1;

    // 确认 取消按钮点击事件
    private View.OnClickListener onPositiveClickListener, onNegaClickListener;

    private Context mContext;

    /**
     * True while the agreement box is ticked. initData forces it true when no URL is set, because
     * the agreement row is then hidden and cannot be ticked.
     */
    public boolean isCheckCancel = false;

    private LTBAlertDialogCancel(Context context) {
        super(context);
        // The cast throws ClassCastException for any context that is not an Activity, so callers
        // must pass an Activity.
        setOwnerActivity((Activity) context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate LTBAlertDialog");
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_charter);
        // initView must run first because initData uses the views it looks up, and both run only
        // once, on the first show.
        initView();
        initData();
        // The window styling goes to the static instance, which is this dialog as long as no newer
        // one was created after it.
        if (ltbAlertDialog != null) {
            Window w = ltbAlertDialog.getWindow();
            w.setGravity(Gravity.CENTER);//设置弹出方向
            w.setWindowAnimations(R.style.AnimBottom);//设置动画
            w.setBackgroundDrawableResource(R.color.transparent);//设置背景色
        }
    }

    /**
     * 单例获取dialog
     */
    public static LTBAlertDialogCancel getLtbAlertDialog(Context context) {
        // Dismissing the previous instance keeps at most one of these dialogs on screen when a new
        // one is requested.
        if (ltbAlertDialog != null) {
            ltbAlertDialog.dismiss();
        }
        ltbAlertDialog = new LTBAlertDialogCancel(context);
        ltbAlertDialog.setCancelable(false);
        ltbAlertDialog.setCanceledOnTouchOutside(false);
        return ltbAlertDialog;
    }

    /**
     * Same as the one-argument factory, except canClick decides whether the back key cancels the
     * dialog and canOutClick whether a touch outside it does.
     */
    public static LTBAlertDialogCancel getLtbAlertDialog(Context context, boolean canClick, boolean canOutClick) {
        if (ltbAlertDialog != null) {
            ltbAlertDialog.dismiss();
        }
        ltbAlertDialog = new LTBAlertDialogCancel(context);
        ltbAlertDialog.setCancelable(canClick);
        ltbAlertDialog.setCanceledOnTouchOutside(canOutClick);
        return ltbAlertDialog;
    }

    private void initView() {
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        tv_dialog_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tv_dialog_confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        llyt_btn = (LinearLayout) findViewById(R.id.llyt_btn);

        iv_check_box_cancel = (ImageView) findViewById(R.id.iv_check_box_cancel);

        iv_check_box_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag. Ticked gives the confirm button the left-corner
                // background with dark text and the agreed icon. Unticked gives the gray
                // background, white text and the disagreed icon.
                isCheckCancel = !isCheckCancel;
                if (isCheckCancel) {
                    tv_dialog_confirm.setBackgroundResource(R.drawable.button_left_corner);
                    tv_dialog_confirm.setTextColor(mContext.getResources().getColor(R.color.c3f3f4d));
                    iv_check_box_cancel.setImageResource(R.drawable.greement);
                } else {
                    tv_dialog_confirm.setBackgroundResource(R.drawable.button_left_corner_gray);
                    tv_dialog_confirm.setTextColor(mContext.getResources().getColor(R.color.white));
                    iv_check_box_cancel.setImageResource(R.drawable.disagreement);
                }
            }
        });

        TextView tv_dudu_protical_refund = (TextView) findViewById(R.id.tv_dudu_protical_refund);
        tv_dudu_protical_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page at mUrl in LtbWebViewActivity, using whatever URL was
                // stored before the first show.
                Intent intent = new Intent(mContext, LtbWebViewActivity.class);
                LogUtil.error(TAG, "setOnClickListener url=" + mUrl);
                intent.putExtra("url", mUrl);
                intent.putExtra("title", "包车协议");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Copies the stored setter values into the views. A null or empty title or message hides its
     * view, and a null listener hides its button. An empty URL hides the agreement row and starts
     * the dialog in the ticked state.
     */
    private void initData() {
        /**对话框标题设置*/
        if (title != null && !"".equals(title)) {
            tv_dialog_title.setText(title);
        } else {
            tv_dialog_title.setVisibility(View.GONE);
        }

        /**对话框内容设置*/
        if (message != null && !"".equals(message)) {
            tv_dialog_content.setText(message);
        } else {
            tv_dialog_content.setVisibility(View.GONE);
        }

        /**按钮设置*/
        RelativeLayout rl_protocol_refund_layout = (RelativeLayout) findViewById(R.id.rl_protocol_refund_layout);
        //确定按钮
        if (onPositiveClickListener == null) {
            tv_dialog_confirm.setVisibility(View.GONE);
        } else {
            tv_dialog_confirm.setText(confirmText);
            tv_dialog_confirm.setOnClickListener(onPositiveClickListener);
        }
        //取消按钮
        if (onNegaClickListener == null) {
            tv_dialog_cancel.setVisibility(View.GONE);
        } else {
            tv_dialog_cancel.setText(cancelText);
            tv_dialog_cancel.setOnClickListener(onNegaClickListener);
        }
        //动态 设置左边按钮文字颜色
        if (mUrl != null && !"".equals(mUrl)) {
            rl_protocol_refund_layout.setVisibility(View.VISIBLE);
        } else {
            isCheckCancel = true;
            rl_protocol_refund_layout.setVisibility(View.GONE);
            tv_dialog_confirm.setBackgroundResource(R.drawable.button_left_corner);
            tv_dialog_confirm.setTextColor(mContext.getResources().getColor(R.color.c3f3f4d));
        }
    }

    /**
     * Stores the label and listener for initData, so it only takes effect if called before the
     * first show. Passing a null listener hides the confirm button.
     */
    public LTBAlertDialogCancel setOnPositiveClickListener(String text, View.OnClickListener listener) {
        this.confirmText = text;
        this.onPositiveClickListener = listener;
        return ltbAlertDialog;
    }

    /**
     * Same rules as the positive setter, but for the cancel button. A null listener hides that
     * button.
     */
    public LTBAlertDialogCancel setOnNegativeClickListener(String text, View.OnClickListener listener) {
        this.cancelText = text;
        this.onNegaClickListener = listener;
        return ltbAlertDialog;
    }

    public LTBAlertDialogCancel setTitle(String title) {
        this.title = title;
        return ltbAlertDialog;
    }

    public LTBAlertDialogCancel setMessage(String message) {
        this.message = message;
        return ltbAlertDialog;
    }

    /**
     * Decides whether initData shows the agreement row, and gives the link the page it opens.
     */
    public LTBAlertDialogCancel setURL(String mUrl) {
        this.mUrl = mUrl;
        return ltbAlertDialog;
    }
}
