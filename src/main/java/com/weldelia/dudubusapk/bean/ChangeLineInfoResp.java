/*
 * Result and info plus a list of lines with id, name, description and both endpoint names.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

/**
 * 实时换乘信息接口数据对象
 */
public class ChangeLineInfoResp {

	public String result;
	public String info;
	public ArrayList<ChangeLine> data;

	/**
	 * Non-static inner class; direct construction needs an outer response instance.
	 */
	public class ChangeLine {

		public String line_id;//线路id
		public String line_name;//线路名字
		public String line_desc;//线路描述
		public String line_start_location;//起点名字
		public String line_end_location;//终点名字

	}
}
