/*
 * Result and info plus a ContactLine holding line type, card name, return option and a list of
 * lines with id, name and remark.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

public class ContactLineModel {

	    public String result;
	    public String info;
	    public ContactLine data;

	    public class ContactLine{
	        public String line_type;//1：普通线路2：券类线路
	        public String card_name;//券类
	        public String line_return;//1：回程其他  不可选2：回程可选
	        public ArrayList<Lines> lines;

	        public class Lines{
	            public String line_id;//线路Id
	            public String line_name;//线路名称
	            public String line_remark;
	        }
	    }

}
