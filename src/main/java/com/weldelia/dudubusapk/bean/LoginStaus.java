/*
 * Mobile number, user id and token strings for a login session.
 */
package com.weldelia.dudubusapk.bean;

public class LoginStaus {
    public String mobile;
    public String user_id;
    public String token;
}
