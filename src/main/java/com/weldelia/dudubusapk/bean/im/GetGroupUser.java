/*
 * Wraps one user object of id, name, avatar and type strings. Unlike the top-level
 * GetGroupUserBean, this nested class also carries type.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Package com.weldelia.dudubusapk.bean.im
 * @Description: 获取群用户、群信息列表接口
 */

public class GetGroupUser extends BaseModel{

    public GetGroupUserBean data;

    public class GetGroupUserBean {

        public String user_id;
        public String user_name;
        public String avatar;
        // 用户类型
        public String type;
    }

}
