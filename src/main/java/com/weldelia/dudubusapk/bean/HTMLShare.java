/*
 * Share settings: show flag, title, info, url, summary and two image strings.
 */
package com.weldelia.dudubusapk.bean;

public class HTMLShare {

	public String show;      //是否显示  1：显示   0：不显示
	public String share_title;    //分享标题
	public String share_info ;
	public String share_url  ;
	public String share_summary;  //分享摘要
	public String share_img;
	public String img;

}
