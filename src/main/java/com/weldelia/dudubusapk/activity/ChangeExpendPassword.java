package com.weldelia.dudubusapk.activity;

import com.weldelia.dudubusapk.LtbBaseActivity;

/**
 * 修改消费密码
 *
 */
public class ChangeExpendPassword extends LtbBaseActivity {

}
