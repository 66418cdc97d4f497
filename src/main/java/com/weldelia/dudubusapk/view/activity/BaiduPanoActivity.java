/*
 * Empty activity that only inherits LtbBaseActivity's behavior.
 */
package com.weldelia.dudubusapk.view.activity;

import com.weldelia.dudubusapk.LtbBaseActivity;

public class BaiduPanoActivity extends LtbBaseActivity {
}
