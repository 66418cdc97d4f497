/*
 * Adds no behaviour; PayPasswordConfirmListener checks for six digits and either starts the
 * payment or shows a toast and resets the pay button.
 */
package com.weldelia.dudubusapk.view.activity;

import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;

/** 重新输入支付密码的确定，与第一次输入相同 */
class RepayPasswordConfirmListener extends PayPasswordConfirmListener {
    RepayPasswordConfirmListener(LineInfoActivity host, SecurityPasswordEditText editText, LTBAlertDialog dialog) {
        super(host, editText, dialog);
    }
}
