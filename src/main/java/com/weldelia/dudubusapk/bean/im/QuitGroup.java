/*
 * Adds one text data field to BaseModel, shaped like JoinGroup and CreateGroup.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Package com.weldelia.dudubusapk.bean.im
 * @Description: 退出群聊
 */

public class QuitGroup extends BaseModel{
    public String data;
}
