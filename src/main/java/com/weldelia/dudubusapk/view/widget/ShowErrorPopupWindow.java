/*
 * Builds a centered popup from the message and anchor view given to the constructor, and dims the
 * host activity's window while it is up. Each of the two entry points inflates its own layout,
 * fills in the optional message and wires up its buttons. Each then creates a PopupWindow three
 * quarters of the screen wide and shows it over baseView, and dismissing it restores full window
 * opacity through backgroundAlpha. showTimeLeftFinsh offers buttons to open an order detail page
 * or start a new order, while show has only a cancel button.
 */
package com.weldelia.dudubusapk.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.activity.LtbWebViewActivityV3;
import com.weldelia.dudubusapk.view.activity.LtbWebViewForCharteredOrderDetailActivity;

/**
 * 显示错误信息
 */
public class ShowErrorPopupWindow {

    /**
     * Replaced by every call to either show method; the cancel handler reads this field when
     * clicked, so it acts on the most recently created popup.
     */
    private PopupWindow mShowErrorPop;

    private View mShowErrorView;

    private Activity mContext;

    public String mTitleName;

    public String mErrorInfo;

    public View baseView;

    /**
     * Only stores the values; nothing is inflated or displayed until showTimeLeftFinsh or show
     * runs, and both anchor the popup to baseView's window.
     */
    public ShowErrorPopupWindow(Activity mContext, String mTitleName, String mErrorInfo, View baseView) {
        this.mContext = mContext;
        this.mTitleName = mTitleName;
        this.mErrorInfo = mErrorInfo;
        this.baseView = baseView;
    }

    /**
     * 行程剩余时间结束提示
     * @param orderNo  订单号，可能为空
     */
    public void showTimeLeftFinsh(final String orderNo) {
        mShowErrorView = LayoutInflater.from(mContext).inflate(R.layout.ppw_time_left_finsh, null);
        TextView tvShowInfo = (TextView) mShowErrorView.findViewById(R.id.tv_show_info);
        TextView tvTitle = (TextView) mShowErrorView.findViewById(io.rong.imkit.R.id.tv_title);
        TextView tvOrderDetail = (TextView) mShowErrorView.findViewById(R.id.tv_order_detail);
        TextView tvReStartOrder = (TextView) mShowErrorView.findViewById(R.id.tv_re_start_order);
        // A null or empty message leaves the text view at the layout's own visibility; only a
        // non-empty message is set and made visible.
        if (mErrorInfo != null && !"".equals(mErrorInfo)) {
            tvShowInfo.setText(mErrorInfo);
            tvShowInfo.setVisibility(View.VISIBLE);
        }
        tvOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看订单详情
                Intent intent = new Intent(mContext, LtbWebViewForCharteredOrderDetailActivity.class);
                // Without an order number no detail address can be formed, so a short toast
                // appears instead; for example orderNo "A1" opens CHARTERED_ORDER_DETAIL_URL +
                // "/A1".
                if (!TextUtils.isEmpty(orderNo)) {
                    intent.putExtra("url", ApiConfig.CHARTERED_ORDER_DETAIL_URL + "/" + orderNo);
                    intent.putExtra("title", "订单详情");
                    mContext.startActivity(intent);
                }else{
                    CustomToast2.makeText(mContext,"订单不存在",Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvReStartOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新下单
                Intent intent = new Intent(mContext, LtbWebViewActivityV3.class);
                intent.putExtra("url", ApiConfig.CHARTERED_URL);
                // The first-use flag falls back to "1" when the preference has never been stored.
                intent.putExtra("firstuse", PrefsHelper.getString(mContext, "first_use_chartered", "1"));
                mContext.startActivity(intent);
            }
        });

        mShowErrorPop = new PopupWindow(mShowErrorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // Only the width is fixed, at three quarters of the screen's pixel width, so a 1080 px
        // screen gives 810; the height still wraps the content.
        mShowErrorPop.setWidth(width * 3 / 4);
        mShowErrorPop.setTouchable(true);
        mShowErrorPop.setFocusable(true);
        // Setting a background together with focusable lets a touch outside the popup or the back
        // key close it, which also fires the dismiss listener.
        mShowErrorPop.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
        mShowErrorPop.setAnimationStyle(R.style.AnimScale);
        // Every way of closing the popup passes through here, so the host window always gets its
        // full opacity back.
        mShowErrorPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        // The window is dimmed only just before the popup is shown, keeping dim and undim paired
        // with show and dismiss.
        if (mShowErrorPop != null && !mShowErrorPop.isShowing()) {
            backgroundAlpha(0.3f);//设置蒙版透明度
            mShowErrorPop.showAtLocation(baseView, Gravity.CENTER, 0, 0);
        }
    }

    //显示
    public void show() {
        mShowErrorView = LayoutInflater.from(mContext).inflate(R.layout.ticket_card_show_error, null);
        TextView tvShowInfo = (TextView) mShowErrorView.findViewById(R.id.tv_show_info);
        TextView tvTitle = (TextView) mShowErrorView.findViewById(io.rong.imkit.R.id.tv_title);
        TextView tvCancel = (TextView) mShowErrorView.findViewById(R.id.tv_cancel);
        if (mErrorInfo != null && !"".equals(mErrorInfo)) {
            tvShowInfo.setText(mErrorInfo);
            tvShowInfo.setVisibility(View.VISIBLE);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers the listener set below, which undoes the dimming.
                if (mShowErrorPop != null && mShowErrorPop.isShowing()) {
                    mShowErrorPop.dismiss();
                }
            }
        });

        mShowErrorPop = new PopupWindow(mShowErrorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        mShowErrorPop.setWidth(width * 3 / 4);
        mShowErrorPop.setTouchable(true);
        mShowErrorPop.setFocusable(true);
        mShowErrorPop.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
        mShowErrorPop.setAnimationStyle(R.style.AnimScale);
        mShowErrorPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        if (mShowErrorPop != null && !mShowErrorPop.isShowing()) {
            backgroundAlpha(0.3f);//设置蒙版透明度
            mShowErrorPop.showAtLocation(baseView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 设置弹出蒙版层的透明度
     */
    public  void backgroundAlpha(float f) {
        // Alpha of exactly 1 clears the dim-behind flag and any other value adds it; the edited
        // params take effect only when written back with setAttributes.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = f;
        if (f == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(params);
    }
}
