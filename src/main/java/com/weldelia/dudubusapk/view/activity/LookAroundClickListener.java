/*
 * Enters MainActivity without logging in and finishes WelcomeActivity, so pressing back on the
 * home page does not return to the welcome screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * 随便看看：不登录进入首页
 */
class LookAroundClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;

    LookAroundClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
