/*
 * Only shows a short toast saying the balance is not enough; payType and the method popup are left
 * as they are.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.Toast;

import com.weldelia.dudubusapk.utils.CustomToast2;

/** 余额不够付时点余额支付 */
class RestPayInsufficientListener implements View.OnClickListener {
    private final CharteredBusBuyWaterActivity host;

    RestPayInsufficientListener(CharteredBusBuyWaterActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        CustomToast2.makeText(host, "余额不足，请选择其他支付方式", Toast.LENGTH_SHORT).show();
    }
}
