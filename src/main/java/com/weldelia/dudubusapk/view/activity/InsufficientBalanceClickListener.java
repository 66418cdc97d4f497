/*
 * Only shows a toast saying the balance is too low and asking the user to recharge or pay another
 * way; no payment starts.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

/** 余额不够付时点余额支付 */
class InsufficientBalanceClickListener implements View.OnClickListener {
    private final LineInfoActivity host;

    InsufficientBalanceClickListener(LineInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showToast("您的余额不足，请先充值或者使用其他支付方式");
    }
}
