/*
 * BaseModel plus a NewMsgDetect of banner, token, msg and show strings.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

public class NewMsgResp extends BaseModel implements Serializable {

	public NewMsgDetect data;

	/**
	 * Inner and Serializable, so serializing it also writes the enclosing NewMsgResp.
	 */
	public class NewMsgDetect implements Serializable{
		/**
		 * banner有无信息
		 */
		public String banner;
		/**
		 * 红点动态参数
		 */
		public String token;
		/**
		 * 信息显示
		 */
		public String msg;
		/**
		 * 红点有无信息
		 */
		public String show;

	}

}
