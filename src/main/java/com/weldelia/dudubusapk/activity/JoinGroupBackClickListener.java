/*
 * Finishes the join-group activity when the back view is clicked and passes nothing back.
 */
package com.weldelia.dudubusapk.activity;

import android.view.View;

/** 返回 */
class JoinGroupBackClickListener implements View.OnClickListener {
    private final JoinGroupActivity host;

    JoinGroupBackClickListener(JoinGroupActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
