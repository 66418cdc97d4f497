package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Description: 用户加入群
 */

public class JoinGroupBean extends BaseModel{

}
