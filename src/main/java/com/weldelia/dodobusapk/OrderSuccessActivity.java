/*
 * Empty activity; all its behaviour comes from LtbBaseActivity.
 */
package com.weldelia.dodobusapk;

public class OrderSuccessActivity extends LtbBaseActivity {

}
