/*
 * Closes the payment dialog, marks WeChat as payMethod 1 and then creates the order; the method
 * must be set first because the order-created handler reads it.
 */
package com.weldelia.dudubusapk.activity;

import android.view.View;

import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

/** 微信支付: 生成订单后用微信支付 */
class PaymentDialogConfirmListener implements View.OnClickListener {
	private final SurroundingActivity host;
	private final LTBAlertDialog dialog;

	PaymentDialogConfirmListener(SurroundingActivity host, LTBAlertDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		host.payMethod = 1;
		host.createOrder();
	}
}
