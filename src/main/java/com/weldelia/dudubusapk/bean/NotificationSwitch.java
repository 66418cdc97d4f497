package com.weldelia.dudubusapk.bean;

/**
 * 常规路线推送消息开关
 */
public class NotificationSwitch {

	public DataInfo data;			// 数据
	/**
	 * Declares no fields, so data carries nothing beyond its presence.
	 */
	public class DataInfo{

	}
	public String result; //	string	请求结果（1：成功，-1：失败）
	public String info;  //	string	请求结果描述

}
