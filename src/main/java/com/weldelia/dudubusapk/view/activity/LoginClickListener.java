/*
 * Welcome-screen login button that opens LoginActivity and keeps WelcomeActivity open, unlike
 * LookAroundClickListener, which finishes it.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * 登录
 */
class LoginClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;

    LoginClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
