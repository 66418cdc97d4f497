package com.weldelia.dudubusapk.activity;

import com.weldelia.dudubusapk.LtbBaseActivity;

/**
 * 设置支付密码的界面
 * 
 * @ClassName: SetExpendPassword
 */
public class SetExpendPassword extends LtbBaseActivity {
}
