/*
 * When the login dialog reports success, reloads userID and token from preferences into
 * WHTicketCardActivity and sets isLoggedIn only for a non-empty user id. A failed login leaves the
 * fields unchanged.
 */
package com.weldelia.dudubusapk.view.activity;

import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.widget.LoginDialog;

/** 登录成功后记下用户, 再点支付即可继续 */
class LoginChangeListener implements LoginDialog.ChangeLoginStausListener {
    private final WHTicketCardActivity host;

    LoginChangeListener(WHTicketCardActivity host) {
        this.host = host;
    }

    @Override
    public void changeLogin(boolean isSuccess) {
        if (isSuccess) {
            host.userId = PrefsHelper.getString(host, "userID", "");
            host.token = PrefsHelper.getString(host, "token", "");
            host.isLoggedIn = !"".equals(host.userId);
        }
    }
}
