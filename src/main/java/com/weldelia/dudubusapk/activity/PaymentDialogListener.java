/*
 * Closes the payment dialog and marks Alipay as payMethod 3 before creating the order, because the
 * order-created handler picks the payment route from payMethod.
 */
package com.weldelia.dudubusapk.activity;

import android.view.View;

import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

/** 支付宝支付: 生成订单后用支付宝支付 */
class PaymentDialogListener implements View.OnClickListener {
	private final SurroundingActivity host;
	private final LTBAlertDialog dialog;

	PaymentDialogListener(SurroundingActivity host, LTBAlertDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		host.payMethod = 3;
		host.createOrder();
	}
}
