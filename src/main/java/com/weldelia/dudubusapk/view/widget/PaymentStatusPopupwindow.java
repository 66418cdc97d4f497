/*
 * Shows the pay-success, pay-failure, retry-payment and charter-success popups over the given
 * Activity, each centred on a parent view. Every create method builds its PopupWindow on first
 * use; if one already exists, the method dismisses it, clears the field and calls itself to build
 * a new one, then shows it only if it is not already showing. Showing dims the Activity window to
 * 0.3 through backgroundAlpha, and each dismiss listener sets it back to 1.0. lineType, compared
 * as strings, decides which buttons appear, which refresh broadcast is sent and which Activity is
 * opened, and several buttons finish the host Activity.
 */
package com.weldelia.dudubusapk.view.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.AffiliateActivity;
import com.weldelia.dudubusapk.view.activity.CharterOrderPaidActivity;
import com.weldelia.dudubusapk.view.activity.FindPaymentPasswordActivity;
import com.weldelia.dudubusapk.view.activity.JoinWechatActivity;
import com.weldelia.dudubusapk.view.activity.MyOrderActivity;

/**
 * 支付结果弹出框，成功、失败、重新支付
 *
 */
public class PaymentStatusPopupwindow {
    private static final String TAG = PaymentStatusPopupwindow.class.getSimpleName();
    private View viewBaseWater;
    /**
     * The host Activity, which supplies the inflater and resources, owns the window whose alpha is
     * changed, and is finished after navigation.
     */
    private Activity context;
    private FrameWaitDialog mDialog;
    private PopupWindow popupWindowRePay;//重新支付的弹出窗口
    /**
     * Also filled by createCharterPaySuccessPopupwindow, so calling either success method
     * dismisses and replaces a window built by the other.
     */
    private PopupWindow popupWindowPaySuccess;//支付完成的弹出窗口
    private PopupWindow popupWindowPayFail;//支付失败的弹出窗口
    private String userID = "";
    private String lineID = "";
    /**
     * Compared only through literal.equals(lineType), so a null value matches no branch instead of
     * throwing.
     */
    private String lineType = "";
    private String orderId = "";

    /**
     * userID goes to the share screen, lineID to the join-group screen and orderId to the paid
     * charter-order screen, while lineType picks the branches below.
     */
    public PaymentStatusPopupwindow(Activity context, String userID, String lineID, String lineType, String orderId) {
        this.context = context;
        this.userID = userID;
        this.lineID = lineID;
        this.lineType = lineType;
        this.orderId = orderId;
    }

    /**
     * 创建支付成功的弹出框
     *
     */
    public void createPaySuccessPopupwindow(final View parent) {
        // Building wires three buttons and picks their visibility from lineType, then sets size,
        // touch, focus, background, animation and the dismiss listener.
        if (popupWindowPaySuccess == null) {
            View view = context.getLayoutInflater().inflate(R.layout.dialog_payment_success, null);
            popupWindowPaySuccess = new PopupWindow(view,
                    ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            Button bt_order_review = (Button) view.findViewById(R.id.bt_order_review);
            Button bt_share = (Button) view.findViewById(R.id.bt_share);
            Button bt_joingroup = (Button) view.findViewById(R.id.bt_joingroup);
            bt_order_review.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //租车订单支付成功后跳转至订单页面
                    if("-1".equals(lineType)) {
                        // The charterorderSuccess broadcast is sent here directly, because the
                        // dismiss listener that would also send it is removed below.
                        Intent intent=new Intent();
                        //发送成功后发送广播刷新信息
                        intent.setAction("com.weldelia.dudubusapk.refresh.charterorderSuccess");
                        context.sendBroadcast(intent);
                        // Cleared first because for "-1" the listener would broadcast again and
                        // open CharterOrderPaidActivity a second time; with it gone, alpha must be
                        // restored by hand.
                        popupWindowPaySuccess.setOnDismissListener(null);
                        backgroundAlpha(1.0f);
                        popupWindowPaySuccess.dismiss();
                        Intent intent_charterorder = new Intent();
                        intent_charterorder.setClass(context, CharterOrderPaidActivity.class);
                        intent_charterorder.putExtra("orderID", orderId);
                        intent_charterorder.putExtra("type", "8");
                        intent_charterorder.putExtra("pay_status","1");
                        context.startActivity(intent_charterorder);
                        // Finishing the host after starting the paid-order screen removes the
                        // payment page from the back stack.
                        context.finish();
                    } else if(!"-1".equals(lineType)){
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        context.startActivity(intent);
                        context.finish();
                    }
                }
            });

            bt_joingroup.setOnClickListener(new View.OnClickListener() { //点击进入拼车群，跳转至加入微信群界面

                @Override
                public void onClick(View v) {
                    // The next screen gets the line id, and the host Activity is finished right
                    // after.
                    Intent intent = new Intent(context, JoinWechatActivity.class);
                    intent.putExtra("line_id", lineID);
                    context.startActivity(intent);
                    context.finish();
                }
            });

            bt_share.setOnClickListener(new View.OnClickListener() { //点击分享，跳转至分享页面

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AffiliateActivity.class);
                    intent.putExtra("userID", userID);
                    context.startActivity(intent);
                    context.finish();
                }
            });
            // Join-group shows only for line types 1, 2 and 60 to 63; the share button is hidden
            // for all line types.
            if("1".equals(lineType)||"2".equals(lineType)||"61".equals(lineType)||"62".equals(lineType)||"60".equals(lineType)||"63".equals(lineType)) {
                bt_joingroup.setVisibility(View.VISIBLE);
                bt_share.setVisibility(View.GONE);
            } else {
                bt_joingroup.setVisibility(View.GONE);
                bt_share.setVisibility(View.GONE);
            }
            // Half the screen height overrides the WRAP_CONTENT height, e.g. a 1920px screen gives
            // 960px.
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            popupWindowPaySuccess.setHeight(screenHeight / 2);
            // 设置窗口可触摸
            popupWindowPaySuccess.setTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            popupWindowPaySuccess.setFocusable(true);
            // 设置背景，点击窗口外边窗口消失
            popupWindowPaySuccess.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
            // 设置弹出框动画效果
            popupWindowPaySuccess.setAnimationStyle(R.style.AnimBottom);
            // 设置pop关闭监听，用于改变背景透明度
            popupWindowPaySuccess.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    LogUtil.info(TAG,"lineType="+lineType);
                    // The window alpha is restored first, since the navigation below may finish
                    // the host.
                    backgroundAlpha(1.0f);
                    Intent intent=new Intent();
                    // Each known lineType gets its own refresh action, e.g. "5" sends the airport
                    // refresh; for any other value the intent is sent with no action.
                    if("-1".equals(lineType)) {
                        //发送成功后发送广播刷新信息
                        intent.setAction("com.weldelia.dudubusapk.refresh.charterorderSuccess");
                    }else if("1".equals(lineType) || "2".equals(lineType))
                    {
                        //发送成功后发送广播刷新信息
                        intent.setAction("com.weldelia.dudubusapk.refresh.lineinfo");
                    }else if("5".equals(lineType))//机场巴士
                    {
                        //发送成功后发送广播刷新信息
                        intent.setAction("com.weldelia.dudubusapk.refresh.airport");
                    }else if("-2".equals(lineType))
                    {
                        //发送成功后发送广播刷新信息
                        intent.setAction("com.weldelia.dudubusapk.refresh.water");
                    }else if("60".equals(lineType)||"61".equals(lineType)||"62".equals(lineType)||"63".equals(lineType))//跨城巴士
                    {
                        //发送成功后发送广播刷新信息
                        intent.setAction("com.weldelia.dudubusapk.refresh.interCity");
                    }
                    context.sendBroadcast(intent);
                    //租车订单支付成功后跳转至订单页面
                    if("-1".equals(lineType)) {
                        Intent intent_charterorder = new Intent();
                        intent_charterorder.setClass(context, CharterOrderPaidActivity.class);
                        intent_charterorder.putExtra("orderID", orderId);
                        intent_charterorder.putExtra("type", "8");
                        intent_charterorder.putExtra("pay_status","1");
                        context.startActivity(intent_charterorder);
                        context.finish();
                    }
                }
            });
        } else {
            // An existing window is dismissed and dropped, so the recursive call starts from null
            // and builds a new one; the recursion stops after one level.
            popupWindowPaySuccess.dismiss();
            popupWindowPaySuccess = null;
            createPaySuccessPopupwindow(parent);
        }

        // After a recursive rebuild, this check sees the new window already showing, so it is not
        // shown a second time.
        if (popupWindowPaySuccess != null && !popupWindowPaySuccess.isShowing()) {
            //弹窗时的背景色透明度是0.3，将字体区域置灰
            backgroundAlpha(0.3f);
            // 设置popViewWindow显示的位置
            popupWindowPaySuccess.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 创建支付失败的弹出框
     */
    public void createPayFailPopupwindow(final View parent) {
        if (popupWindowPayFail == null) {
            View view = context.getLayoutInflater().inflate(R.layout.dialog_payment_fail, null);
            // Unlike the other popups, it wraps its content in both directions and gets no
            // half-screen height.
            popupWindowPayFail = new PopupWindow(view,
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            Button bt_sure = (Button) view.findViewById(R.id.bt_sure);
            bt_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissing triggers the listener below, which restores alpha and sends the
                    // failure broadcast.
                    popupWindowPayFail.dismiss();
                }
            });
            // 设置窗口可触摸
            popupWindowPayFail.setTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            popupWindowPayFail.setFocusable(true);
            // 设置背景，点击窗口外边窗口消失
            popupWindowPayFail.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
            // 设置弹出框动画效果
            popupWindowPayFail.setAnimationStyle(R.style.AnimBottom);
            // 设置pop关闭监听，用于改变背景透明度
            popupWindowPayFail.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                    Intent intent=new Intent();

                    // Only lineType "-1" gets the charterorderFail action; other types broadcast
                    // an intent with no action.
                    if("-1".equals(lineType)) { //根据不同类型进行发送广播消息
                        //发送成功后发送广播刷新信息
                        intent.setAction("com.weldelia.dudubusapk.refresh.charterorderFail");
                    }
                    context.sendBroadcast(intent);

                }
            });
        } else {
            LogUtil.info(TAG, "6");
            popupWindowPayFail.dismiss();
            popupWindowPayFail = null;
            createPayFailPopupwindow(parent);
        }
        if (popupWindowPayFail != null && !popupWindowPayFail.isShowing()) {
            LogUtil.info(TAG, "7");
            //弹窗时的背景色透明度是0.3，将字体区域置灰
            backgroundAlpha(0.3f);
            // 设置popViewWindow显示的位置
            popupWindowPayFail.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * 创建重新支付的弹出框
     *
     */
    public void createRePayPopupwindow(String message, final View parent) {
        // message is read only in this branch; the else branch passes it on to the rebuilt window.
        if (popupWindowRePay == null) {
            View view = context.getLayoutInflater().inflate(R.layout.dialog_payment_repay, null);
            popupWindowRePay = new PopupWindow(view,
                    ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            TextView tx_info = (TextView) view.findViewById(R.id.tx_info);
            // Because an existing window is always rebuilt, every call shows the message it was
            // given.
            tx_info.setText(message);
            // setTextSize(float) takes scaled pixels, so 14 means 14sp.
            tx_info.setTextSize(14);
            tx_info.setGravity(Gravity.CENTER_VERTICAL);
            Button bt_retry = (Button) view.findViewById(R.id.bt_retry);
            Button bt_find_psw = (Button) view.findViewById(R.id.bt_find_psw);
            bt_retry.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissing first restores full window alpha through the dismiss listener;
                    // the retry broadcast then carries lineType as an extra.
                    popupWindowRePay.dismiss();
                    //点击重试，重新进行支付操作
                    Intent intent=new Intent();
                    intent.putExtra("lineType",lineType);
                    intent.setAction("com.weldelia.dudubusapk.refresh.retrypsw");
                    context.sendBroadcast(intent);
                    LogUtil.info(TAG,"createRePayPopupwindow retrypsw send");
                }
            });

            bt_find_psw.setOnClickListener(new View.OnClickListener() { //点击找回支付密码，跳转至找回支付密码的界面

                @Override
                public void onClick(View v) {
                    // Dismiss runs the listener that restores alpha before the host Activity is
                    // finished.
                    popupWindowRePay.dismiss();
                    Intent intent = new Intent(context, FindPaymentPasswordActivity.class);
                    context.startActivity(intent);
                    context.finish();
                }
            });
            // Sized like the general success popup: the WRAP_CONTENT height is replaced by
            // heightPixels / 2.
            int dw = context.getResources().getDisplayMetrics().heightPixels;
            popupWindowRePay.setHeight(dw / 2);
            // 设置窗口可触摸
            popupWindowRePay.setTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            popupWindowRePay.setFocusable(true);
            // 设置背景，点击窗口外边窗口消失
            popupWindowRePay.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
            // 设置弹出框动画效果
            popupWindowRePay.setAnimationStyle(R.style.AnimBottom);
            // 设置pop关闭监听，用于改变背景透明度
            popupWindowRePay.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing the retry popup only restores alpha; retrying or password
                    // recovery is done by its buttons.
                    backgroundAlpha(1.0f);
                }
            });
        } else {
            popupWindowRePay.dismiss();
            popupWindowRePay = null;
            createRePayPopupwindow(message, parent);
        }
        if (popupWindowRePay != null && !popupWindowRePay.isShowing()) {
            //弹窗时的背景色透明度是0.3，将字体区域置灰
            backgroundAlpha(0.3f);
            // 设置popViewWindow显示的位置
            popupWindowRePay.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    //租车支付成功的提示语

    public void createCharterPaySuccessPopupwindow(final View parent) {
        // Shares popupWindowPaySuccess with createPaySuccessPopupwindow, so a success window built
        // by either method is dismissed and replaced here.
        if (popupWindowPaySuccess == null) {
            View view = context.getLayoutInflater().inflate(R.layout.dialog_payment_success_charter, null);
            // The listener is set before the PopupWindow exists; it reads the field at tap time,
            // when the window has already been assigned.
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
            tv_confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindowPaySuccess.dismiss();
                }
            });
            popupWindowPaySuccess = new PopupWindow(view,
                    ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            popupWindowPaySuccess.setHeight(screenHeight / 2);
            // 设置窗口可触摸
            popupWindowPaySuccess.setTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            popupWindowPaySuccess.setFocusable(true);
            // 设置背景，点击窗口外边窗口消失
            popupWindowPaySuccess.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
            // 设置弹出框动画效果
            popupWindowPaySuccess.setAnimationStyle(R.style.AnimBottom);
            // 设置pop关闭监听，用于改变背景透明度
            popupWindowPaySuccess.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing this window, by a tap outside, the back key or the confirm text,
                    // only restores alpha, with no broadcast and no navigation.
                    backgroundAlpha(1.0f);
                }
            });
        } else {
            popupWindowPaySuccess.dismiss();
            popupWindowPaySuccess = null;
            createCharterPaySuccessPopupwindow(parent);
        }
        if (popupWindowPaySuccess != null && !popupWindowPaySuccess.isShowing()) {
            //弹窗时的背景色透明度是0.3，将字体区域置灰
            backgroundAlpha(0.3f);
            // 设置popViewWindow显示的位置
            popupWindowPaySuccess.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the host Activity window's own alpha, e.g. 0.3f makes the page behind a popup
        // 30% opaque; the popup is a separate window and keeps full opacity.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        // Only exactly 1 clears FLAG_DIM_BEHIND; any other value, such as 0.3f, adds it.
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes take effect only once they are written back with setAttributes.
        context.getWindow().setAttributes(lp);
    }
}
