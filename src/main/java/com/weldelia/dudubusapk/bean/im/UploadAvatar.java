/*
 * Extends BaseModel with a nested data object whose only field is a url string.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Package com.weldelia.dudubusapk.bean.im
 * @Description: 上传头像接口
 */

public class UploadAvatar extends BaseModel{

    public UploadAvatarBean data;

    public class UploadAvatarBean{
        public String url;
    }
}
