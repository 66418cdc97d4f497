package com.weldelia.dudubusapk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so adding or removing fields changes the
 * computed one.
 */
public class GetuiContent implements Serializable{
	public String  order_id;//订单id
	public String  line_type;//线路类型
	public String  line_id;//线路id
	public String  msg_id;//消息id
	public String  msg_title;//消息标题
	public String  msg_text;//消息内容
	public String  msg_type;//1弹窗 2不弹窗
	public String  web_title;//网页标题
	public String  web_url;//h5地址
	public String  msg_suggest;//跳转提示语
	public String notice_menu;//是否消息中心弹出提示：1是提示，2不提示
	public String from_site_id;//离用户距离最近的始发站id
	public String to_site_id;//离用户距离最近的目标站id

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
