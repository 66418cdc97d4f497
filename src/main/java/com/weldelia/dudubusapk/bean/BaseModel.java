/*
 * Shared result and info pair that many response models here extend.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

public class BaseModel implements Serializable {
	/**
	 * 请求结果,1正确,-1错误,2表示强制更新
	 */	
	public String result;
	/**
	 * 请求结果信息
	 */
	public String info;

}
