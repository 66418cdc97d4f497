/*
 * Restores full background opacity (alpha 1) whenever the payment method popup closes, however it
 * was dismissed.
 */
package com.weldelia.dudubusapk.view.activity;

import android.widget.PopupWindow;

/** 支付方式弹窗关闭后恢复背景 */
class PayMethodDismissListener implements PopupWindow.OnDismissListener {
    private final CharteredBusBuyWaterActivity host;

    PayMethodDismissListener(CharteredBusBuyWaterActivity host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        host.backgroundAlpha(1f);
    }
}
