/*
 * Handles confirm on the water purchase screen's payment password dialog. The typed password must
 * be six characters that the host's isNumeric accepts. Otherwise a toast asks for a six-digit
 * password and the dialog stays open. A valid password closes the dialog and starts a PayProcessor
 * from the host's order and payment fields.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.Toast;

import com.weldelia.dudubusapk.alipay.PayProcessor;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.SecurityPasswordEditText;

/** 支付密码框确定: 6 位数字密码才用余额支付买水订单 */
class PasswordConfirmListener implements View.OnClickListener {
    private final CharteredBusBuyWaterActivity host;
    private final SecurityPasswordEditText editText;
    private final LTBAlertDialog dialog;

    PasswordConfirmListener(CharteredBusBuyWaterActivity host, SecurityPasswordEditText editText, LTBAlertDialog dialog) {
        this.host = host;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String password = editText.psw;
        // Null is tested first so length() is never called on null; for example "12345" fails on
        // length and "12a456" fails on isNumeric.
        if (password == null || password.length() != 6 || !CharteredBusBuyWaterActivity.isNumeric(password)) {
            CustomToast2.makeText(host, "请输入6位数字的支付密码", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        new PayProcessor(host, host.realPay, host.orderNum, password, host.userId, host.tvPayMethod,
                host.orderId, "", "-2", host.container);
    }
}
