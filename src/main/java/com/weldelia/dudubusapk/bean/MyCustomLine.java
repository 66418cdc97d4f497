package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

/**
 * 我的定制路线
 */
public class MyCustomLine extends BaseModel {
	public ArrayList<MyCustom> data;
	
	/**
	 * Non-static inner class, so each MyCustom holds a MyCustomLine reference.
	 */
	public class MyCustom {
		/**
		 * line_suggest_id	是	string	定制路线编号
		 */
		public String line_suggest_id;	
		/**
		 * tag_url	是	string	定制路线动态头图
		 */
		public String tag_url;
		/**
		 * from_site	是	string	起始站名称
		 */
		public String from_site;
		/**
		 * to_site	是	string	终点站名称
		 */
		public String to_site;
	}
	
}
