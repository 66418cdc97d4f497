/*
 * BaseModel plus an inner NewUser holding a single is_new string.
 */
package com.weldelia.dudubusapk.bean;

public class NewUserModel extends BaseModel {

	public NewUser data;

	public class NewUser{
		public String is_new;
	}

}
