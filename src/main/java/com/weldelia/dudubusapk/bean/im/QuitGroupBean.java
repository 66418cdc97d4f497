package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

/**
 * @Description: 退出群聊
 */

public class QuitGroupBean extends BaseModel{

}
