/*
 * Declares an activity that adds nothing to what LtbBaseActivity provides.
 */
package com.weldelia.dudubusapk.activity;

import com.weldelia.dudubusapk.LtbBaseActivity;

public class OrderSuccessActivity extends LtbBaseActivity {
}
