/*
 * Flat result, info and string data triple that does not extend BaseModel.
 */
package com.weldelia.dudubusapk.bean;

/**
 * 申请线路接口数据对象
 */
public class ApplyLineResp {
	public String result;
	public String info;
	public String data;

}
