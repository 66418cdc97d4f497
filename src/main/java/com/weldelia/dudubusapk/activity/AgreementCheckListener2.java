/*
 * Mirrors the agreement checkbox onto the pay button. The button's enabled state follows the box,
 * and its background switches between the pay selector and the disabled drawable.
 */
package com.weldelia.dudubusapk.activity;

import android.widget.CompoundButton;

import com.weldelia.dudubusapk.R;

/** 勾选同意购买协议后才能支付 */
class AgreementCheckListener2 implements CompoundButton.OnCheckedChangeListener {
	private final SurroundingActivity host;

	AgreementCheckListener2(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		host.payButton.setEnabled(isChecked);
		host.payButton.setBackgroundResource(isChecked ? R.drawable.pay_selector : R.drawable.pay_disabled);
	}
}
