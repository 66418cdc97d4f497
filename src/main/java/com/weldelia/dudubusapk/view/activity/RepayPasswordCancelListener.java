/*
 * Adds no behaviour; PayPasswordCancelListener closes the dialog and resets the pay button.
 */
package com.weldelia.dudubusapk.view.activity;

import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

/** 重新输入支付密码的取消，与第一次输入相同 */
class RepayPasswordCancelListener extends PayPasswordCancelListener {
    RepayPasswordCancelListener(LineInfoActivity host, LTBAlertDialog dialog) {
        super(host, dialog);
    }
}
