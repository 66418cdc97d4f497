/*
 * App-wide dialog built with chained setters before it is shown. The factory methods create a
 * dialog and pass it through init, which dismisses the previously registered dialog and sets the
 * cancel options. onCreate sets up the window and calls initData, which copies the stored title,
 * message, custom views and button listeners into the layout once. A radius view replaces the
 * whole layout content, and then none of the other settings are applied.
 */
package com.weldelia.dudubusapk.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;

/**
 * App-wide dialog with an optional title, message, custom view and up to two buttons. At most one
 * instance is shown at a time: the factory dismisses the previous one.
 */
public class LTBAlertDialog extends Dialog {

    /**
     * The most recently created dialog, which the next init dismisses.
     */
    private static LTBAlertDialog ltbAlertDialog = null;

    private TextView tv_dialog_title, tv_dialog_content, tv_dialog_cancel, tv_dialog_confirm;

    //确认 取消 按钮字符
    private String confirmText = "", cancelText = "";
    /**
     * An empty or null title or message hides its view in initData.
     */
    private String title = "", message = "";

    // 确认 取消按钮点击事件
    private View.OnClickListener onPositiveClickListener, onNegaClickListener;

    // 内容区的自定义view，和替换整个对话框的圆角view
    private View containerView, radiusView;

    /**
     * Protected so that subclasses create dialogs through init.
     */
    protected LTBAlertDialog(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to be called before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_content);
        Window w = getWindow();
        w.setGravity(Gravity.CENTER);
        w.setWindowAnimations(R.style.AnimBottom);
        // A transparent window background lets the layout's own rounded background show.
        w.setBackgroundDrawableResource(R.color.transparent);
        // Runs after setContentView so the findViewById lookups find the layout's views.
        initData();
    }

    /**
     * 单例获取dialog
     */
    public static LTBAlertDialog getLtbAlertDialog(Context context, boolean canClick, boolean canOutClick) {
        // Creates a new dialog on every call; init registers it in place of the previous one.
        return init(new LTBAlertDialog(context), canClick, canOutClick);
    }

    /**
     * Generic so that subclasses get their own type back for chaining.
     */
    protected static <T extends LTBAlertDialog> T init(T dialog, boolean canClick, boolean canOutClick) {
        // Dismiss the previous dialog so only one is on screen at a time.
        if (ltbAlertDialog != null) {
            ltbAlertDialog.dismiss();
        }
        ltbAlertDialog = dialog;
        // canClick controls whether the back key cancels the dialog, and canOutClick whether a
        // touch outside it does.
        dialog.setCancelable(canClick);
        dialog.setCanceledOnTouchOutside(canOutClick);
        return dialog;
    }

    /**
     * Runs once, in onCreate. Setters called after show() do not reach the views.
     */
    private void initData() {
        // A radius view replaces everything in the rounded container, and the early return skips
        // the title, message and buttons.
        if (radiusView != null) {
            LinearLayout radiusLayout = (LinearLayout) findViewById(R.id.llyt_contain_radius);
            radiusLayout.removeAllViews();
            radiusLayout.addView(radiusView);
            return;
        }
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        tv_dialog_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tv_dialog_confirm = (TextView) findViewById(R.id.tv_dialog_confirm);

        /**对话框标题设置*/
        if (title != null && !"".equals(title)) {
            // Text is set only when present; otherwise the view is removed from the layout so no
            // blank row is left.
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
        // The custom view is added inside the content container, below the title and message.
        if (containerView != null) {
            ((LinearLayout) findViewById(R.id.llyt_container)).addView(containerView);
        }
        //确定按钮
        if (onPositiveClickListener == null) {
            // A button without a listener is hidden even if its text was set.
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
    }

    /**
     * The text and the listener are stored together; the button is shown only if the listener is
     * not null.
     */
    public LTBAlertDialog setOnPositiveClickListener(String text, View.OnClickListener listener) {
        this.confirmText = text;
        this.onPositiveClickListener = listener;
        return this;
    }

    public LTBAlertDialog setOnNegativeClickListener(String text, View.OnClickListener listener) {
        this.cancelText = text;
        this.onNegaClickListener = listener;
        return this;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). A String argument resolves here, so the text goes
     * to the layout's title view rather than the window title, which onCreate removes.
     */
    public LTBAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LTBAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * 在标题和内容下面加入自定义view
     */
    public LTBAlertDialog setViewContainer(View view) {
        this.containerView = view;
        return this;
    }

    /**
     * 用自定义view替换整个圆角对话框内容
     */
    public LTBAlertDialog setViewContentRadius(View view) {
        // When set, this view is used instead of every other setting.
        this.radiusView = view;
        return this;
    }
}
