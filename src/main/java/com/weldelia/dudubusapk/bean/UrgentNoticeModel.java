/*
 * Holds one notice's line_id, url, title and id as data, alongside BaseModel's members.
 */
package com.weldelia.dudubusapk.bean;

/**
 * 紧急通知
 */
public class UrgentNoticeModel extends BaseModel {

	public NoticeInfo data;
	
	public class NoticeInfo
	{
		public String line_id;
		
		public String url;
		
		public String title;
		
		public String id;
	}
}
