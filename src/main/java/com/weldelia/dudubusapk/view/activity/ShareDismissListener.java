/*
 * Resets the background alpha to 1 whenever the share popup closes, however it was dismissed.
 */
package com.weldelia.dudubusapk.view.activity;

import android.widget.PopupWindow;

/** 分享弹窗关闭后恢复背景 */
class ShareDismissListener implements PopupWindow.OnDismissListener {
    private final CharteredBusBuyWaterActivity host;

    ShareDismissListener(CharteredBusBuyWaterActivity host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        host.backgroundAlpha(1f);
    }
}
