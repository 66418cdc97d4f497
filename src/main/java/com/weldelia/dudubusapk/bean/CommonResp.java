package com.weldelia.dudubusapk.bean;

/**
 * 请求公共数据
 */
public class CommonResp extends BaseModel {

	/**
	 * 返回数据
	 */
	public String data;


}
