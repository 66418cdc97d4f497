/*
 * Extends BaseModel with a single data field kept as plain text.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Package com.weldelia.dudubusapk.bean.im
 * @Description: 用户加入群
 */

public class JoinGroup  extends BaseModel{
    public String data;
}
