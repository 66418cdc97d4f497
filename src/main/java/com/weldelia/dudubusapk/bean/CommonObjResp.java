/*
 * BaseModel with one CommonObj payload; CommonObj declares no fields.
 */
package com.weldelia.dudubusapk.bean;

/**
 * 请求公共数据
 */
public class CommonObjResp extends BaseModel {
	public CommonObj data;
	public class CommonObj {
		
	}
}
