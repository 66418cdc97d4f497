/*
 * BaseModel with a list of MyConsume records as its data.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

/**
 * 我的消费记录
 */
public class ConsumeListResp extends BaseModel {
	public ArrayList<MyConsume> data;

}
