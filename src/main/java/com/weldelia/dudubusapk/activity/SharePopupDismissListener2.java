/*
 * Sets the window alpha back to 1, fully opaque, when the share popup closes.
 */
package com.weldelia.dudubusapk.activity;

import android.widget.PopupWindow;

/** 分享弹出层关闭后恢复窗口亮度 */
class SharePopupDismissListener2 implements PopupWindow.OnDismissListener {
	private final SurroundingActivity host;

	SharePopupDismissListener2(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void onDismiss() {
		host.setWindowAlpha(1f);
	}
}
