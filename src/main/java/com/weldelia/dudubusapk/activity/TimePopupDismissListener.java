/*
 * Sets the window alpha back to 1, fully opaque, when the time popup closes.
 */
package com.weldelia.dudubusapk.activity;

import android.widget.PopupWindow;

/** 时间弹出层关闭后恢复窗口亮度 */
class TimePopupDismissListener implements PopupWindow.OnDismissListener {
	private final SurroundingActivity host;

	TimePopupDismissListener(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void onDismiss() {
		host.setWindowAlpha(1f);
	}
}
