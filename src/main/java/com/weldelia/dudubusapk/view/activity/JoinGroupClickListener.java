/*
 * Opens JoinWechatActivity for the host's line. It passes the line id as line_id and the simple
 * name of PaymentSuccessActivity as from_class.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.view.View;

/** 加入本线路的微信群 */
class JoinGroupClickListener implements View.OnClickListener {
    private final PaymentSuccessActivity host;

    JoinGroupClickListener(PaymentSuccessActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, JoinWechatActivity.class);
        intent.putExtra("line_id", host.lineId);
        intent.putExtra("from_class", PaymentSuccessActivity.class.getSimpleName());
        host.startActivity(intent);
    }
}
