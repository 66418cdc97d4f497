/*
 * Confirm on the line detail screen's payment password dialog. A password of exactly six
 * characters that LineInfoActivity.isAllDigits accepts closes the dialog and starts a
 * PayProcessor. The PayProcessor is built from the host's order, line, user and token fields.
 * Anything else shows a toast and resets the pay button, and the dialog stays open.
 * RepayPasswordConfirmListener inherits this unchanged.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import com.weldelia.dudubusapk.alipay.PayProcessor;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;

/** 支付密码框确定: 6 位数字密码才用余额支付刚下的订单 */
class PayPasswordConfirmListener implements View.OnClickListener {
    private final LineInfoActivity host;
    private final SecurityPasswordEditText editText;
    private final LTBAlertDialog dialog;

    PayPasswordConfirmListener(LineInfoActivity host, SecurityPasswordEditText editText, LTBAlertDialog dialog) {
        this.host = host;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String password = editText.psw;
        if (password != null && password.length() == 6 && LineInfoActivity.isAllDigits(password)) {
            dialog.dismiss();
            // orderNum comes from a static field of LineInfoActivity, not from the host instance.
            new PayProcessor(host, host.realPay, host.orderInfo, LineInfoActivity.orderNum, password,
                    host.lineId, host.userId, host.payMethodText, host.basicInfo.line_type, host.token,
                    host.containerLayout);
        } else {
            host.showToast("请输入6位数字的支付密码");
            host.resetPayButton();
        }
    }
}
