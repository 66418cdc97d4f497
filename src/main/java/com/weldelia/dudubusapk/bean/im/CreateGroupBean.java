/*
 * Declares no members of its own, so it carries only what BaseModel defines.
 */
package com.weldelia.dudubusapk.bean.im;

import com.weldelia.dudubusapk.bean.BaseModel;

public class CreateGroupBean extends BaseModel{

}
