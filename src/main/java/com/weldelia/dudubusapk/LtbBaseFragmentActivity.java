package com.weldelia.dudubusapk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host fragments: each one stands in ActivityStack from onCreate until
 * onDestroy.
 */
public class LtbBaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addFragmentActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeFragmentActivity(this);
        super.onDestroy();
    }
}
