/*
 * Outer holder for BasicIcon: result, info and an IconUrl set of named image and color strings.
 */
package com.weldelia.dudubusapk.bean;

public class CommonConfigModel {

	public class BasicIcon {
		public String result;
		public String info;
		public IconUrl data;
		
		/**
		 * Inner class of an inner class, so direct construction needs both enclosing instances.
		 */
		public class IconUrl{
			public String more_off;
			public String header_bg;
			public String avatar;
			public String share_off;
			public String body_color;
			public String relogin;
			public String bus_site;
			public String wallet_off;
			public String vouchers_off;
			public String order_off;
			public String bus_map;
			public String help_off;
			public String line_suggest_off;
		}
	}

}
