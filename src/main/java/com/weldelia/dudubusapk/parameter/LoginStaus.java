/*
 * Immutable-by-convention holder of a user id, token and mobile number, all set through the single
 * constructor.
 */
package com.weldelia.dudubusapk.parameter;

public class LoginStaus {
    public String user_id;
    public String token;
    public String mobile;

    public LoginStaus(String user_id, String token, String mobile) {
        this.user_id = user_id;
        this.token = token;
        this.mobile = mobile;
    }
}
