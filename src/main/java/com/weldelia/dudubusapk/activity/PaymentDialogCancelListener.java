/*
 * Closes the payment choice dialog without setting a pay method or creating an order, so the page
 * is left as it was.
 */
package com.weldelia.dudubusapk.activity;

import android.view.View;

import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

/** 取消支付 */
class PaymentDialogCancelListener implements View.OnClickListener {
	private final SurroundingActivity host;
	private final LTBAlertDialog dialog;

	PaymentDialogCancelListener(SurroundingActivity host, LTBAlertDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
