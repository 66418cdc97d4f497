/*
 * Plain holder of a group id and a user info string.
 */
package com.weldelia.dudubusapk.parameter;

public class QiyuParameter {
    public String groupId;
    public String userInfoData;
}
