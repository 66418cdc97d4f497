/*
 * Opens the registration screen from the welcome screen; this listener does not finish the welcome
 * screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * 注册
 */
class RegisterClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;

    RegisterClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }
}
