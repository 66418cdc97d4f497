/*
 * Empty activity; its behavior comes entirely from LtbBaseActivity.
 */
package com.weldelia.dudubusapk.activity;

import com.weldelia.dudubusapk.LtbBaseActivity;

public class SuggestBox extends LtbBaseActivity {
}
