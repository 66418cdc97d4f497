/*
 * Back button of the welcome screen: finishes the activity and does nothing else.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

/**
 * 返回
 */
class WelcomeBackListener implements View.OnClickListener {
    private final WelcomeActivity activity;

    WelcomeBackListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
