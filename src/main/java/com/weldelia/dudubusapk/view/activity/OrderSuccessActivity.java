/*
 * Declares an activity with no members, relying only on LtbBaseActivity.
 */
package com.weldelia.dudubusapk.view.activity;

import com.weldelia.dudubusapk.LtbBaseActivity;

public class OrderSuccessActivity extends LtbBaseActivity {

}
