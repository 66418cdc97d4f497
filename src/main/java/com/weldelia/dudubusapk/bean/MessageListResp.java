/*
 * Result and info plus a list of MessageDetail entries; does not extend BaseModel.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

public class MessageListResp  {
	public String result;     //    string    请求结果（1：成功，-1：失败）
	public String info;       //    string    请求结果描述
	public ArrayList<MessageDetail> data;

}
