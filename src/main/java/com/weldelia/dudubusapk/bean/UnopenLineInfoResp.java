/*
 * Serializable response for an unopen line. It carries from and to sites with their coordinates,
 * vote_num, a remark, a QR code, and the suggesting user's name with qq_account and wx_account,
 * all as Strings.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

public class UnopenLineInfoResp implements Serializable{

	public String result;
	
	
	public UnopenLineInfoData data;
	
	public String info;
	
	
	
	
	public class UnopenLineInfoData implements Serializable
	{
		public String line_id;
		
		public String from_site_lng;
		
		public String from_site_lat;
		
		public String from_site;
		
		public String to_site_lat;
		
		public String to_site_lng;
		
		public String to_site;
		
		public String vote_num;
		
		public String line_remark;
		
		public String qr_code;
		
		public String suggest_user_name;
		
		public String qq_account;
		
		public String wx_account;
	}
}
