/*
 * A BaseModel subtype with user id, name and avatar strings directly on it, and no type field.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Package com.weldelia.dudubusapk.bean.im
 * @Description: 获取群用户、群信息列表接口
 */

public class GetGroupUserBean extends BaseModel{

    public String user_id;
    public String user_name;
    public String avatar;

}
