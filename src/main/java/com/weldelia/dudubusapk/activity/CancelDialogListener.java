/*
 * Only dismisses the host's alertDialog. No order is created, and payMethod is left unchanged.
 */
package com.weldelia.dudubusapk.activity;

import android.view.View;

/** 不用优惠券支付: 关闭对话框 */
class CancelDialogListener implements View.OnClickListener {
	private final SurroundingActivity host;

	CancelDialogListener(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.alertDialog.dismiss();
	}
}
