/*
 * Extends BaseModel with a nested data object whose only field is the user_head_img string.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Package com.weldelia.dudubusapk.bean.im
 * @Description: 更新用户个人信息接口
 */

public class UpdateUserInfo extends BaseModel{

    public UpdateUserInfoBean data;

    public class UpdateUserInfoBean{

        public String user_head_img;
    }

}
