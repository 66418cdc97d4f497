/*
 * Extends BaseModel with a single data field that holds the payload as plain text.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Package com.weldelia.dudubusapk.bean.im
 * @Description: 创建群接口
 */

public class CreateGroup extends BaseModel{
    public String data;

}
