/*
 * A BaseModel subtype holding a token and a group name, both strings.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Description: 群聊bean
 */

public class GroupChatBean extends BaseModel{

    public String token;
    public String group_name;

}
