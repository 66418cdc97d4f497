package com.weldelia.dudubusapk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: each one stands in ActivityStack from onCreate until onDestroy.
 */
public class LtbBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
