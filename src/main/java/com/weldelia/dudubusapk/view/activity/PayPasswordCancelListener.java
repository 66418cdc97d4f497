/*
 * Cancel on the line detail screen's payment password dialog: closes the dialog, then calls the
 * host's resetPayButton. RepayPasswordCancelListener inherits this unchanged.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

/** 支付密码框取消: 关闭对话框, 恢复支付按钮 */
class PayPasswordCancelListener implements View.OnClickListener {
    private final LineInfoActivity host;
    private final LTBAlertDialog dialog;

    PayPasswordCancelListener(LineInfoActivity host, LTBAlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.resetPayButton();
    }
}
