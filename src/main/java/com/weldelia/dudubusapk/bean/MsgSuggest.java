package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

/**
 * 公告 分享 提示相关数据对象
 */
public class MsgSuggest implements Serializable {

	/**
	 * Serializable with a computed UID, so field changes alter it.
	 */
	public String suggest_id;
	public String suggest_pid;
	public String suggest_type; // suggest_type 1：帮助中心banner条，2: 首页banner条, default: 帮助中心banner条

}
