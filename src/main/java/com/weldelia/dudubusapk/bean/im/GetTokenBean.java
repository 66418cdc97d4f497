/*
 * A BaseModel subtype carrying a single token string at its top level.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

public class GetTokenBean extends BaseModel{

    public String token;

}
