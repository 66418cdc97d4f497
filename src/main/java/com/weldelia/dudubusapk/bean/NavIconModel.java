/*
 * BaseModel with a list of navigation entries: icon, open flag, name, type and web url.
 */
package com.weldelia.dudubusapk.bean;

import java.util.List;

public class NavIconModel extends BaseModel {

	public List<DataBean> data;

	public class DataBean {
		public String icon;
		public String is_open;
		public String nav_name;
		public String nav_type;
		public String web_url;

	}

}
