/*
 * Reusable click handler that finishes whichever activity it was built with.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.view.View;

/** 标题栏返回: 关闭页面 */
class BackClickListener implements View.OnClickListener {
    private final Activity host;

    BackClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // finish returns the user to the previous screen on the back stack, if there is one.
        host.finish();
    }
}
