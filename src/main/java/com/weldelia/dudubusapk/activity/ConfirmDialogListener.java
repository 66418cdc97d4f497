/*
 * Dismisses the dialog, then sets payMethod to 0 before calling createOrder, so the order is
 * created with that method already set.
 */
package com.weldelia.dudubusapk.activity;

import android.view.View;

/** 确定只用优惠券支付: 生成订单 */
class ConfirmDialogListener implements View.OnClickListener {
	private final SurroundingActivity host;

	ConfirmDialogListener(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.alertDialog.dismiss();
		host.payMethod = 0;
		host.createOrder();
	}
}
