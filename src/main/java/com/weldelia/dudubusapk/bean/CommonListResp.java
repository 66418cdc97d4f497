/*
 * BaseModel with a list of CommonObj, an inner class that declares no fields.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

/**
 * 请求公共数据
 */
public class CommonListResp extends BaseModel {
	public ArrayList<CommonObj> data;
	public class CommonObj {
		
	}
}
