/*
 * Wraps the token string inside a nested data object, unlike GetTokenBean, which holds it
 * directly.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Package com.weldelia.dudubusapk.bean.im
 * @Description: 请求token
 */

public class GetToken extends BaseModel{

    public GetTokenBean data;

    public class GetTokenBean{

        public String token;
    }

}
