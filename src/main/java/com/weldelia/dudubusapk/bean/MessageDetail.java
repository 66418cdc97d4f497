package com.weldelia.dudubusapk.bean;

public class MessageDetail {
	public String message_id;     //	是	string	消息ID
	public String msg_title;      //    是    string    标题
	public String msg_text;       //    string    正文
	public String tag_url;        //    string    图片
	public String create_time;    //    date    发送时间
	public String msg_type;       //    是    string    1:缺省.2:H5.3:本地带参数
	public String detail_url;     //    是    string    webview地址
	public String msg_img;        //    是    string    消息图片
	/**
	 * A nested push payload in GetuiContent form, alongside the top-level message fields.
	 */
	public GetuiContent msg_detail;

}
