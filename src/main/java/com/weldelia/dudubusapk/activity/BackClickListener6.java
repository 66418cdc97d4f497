/*
 * Finishes SurroundingActivity on click and does not use the clicked view.
 */
package com.weldelia.dudubusapk.activity;

import android.view.View;

/** 返回 */
class BackClickListener6 implements View.OnClickListener {
	private final SurroundingActivity host;

	BackClickListener6(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
