/*
 * Payment detail for a charter order on top of BaseModel: one DataBean with cities, days, prices,
 * balance, payment deadline, a route list of time and place pairs, and per-car-type price lines.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

public class CharterPayDetailModel extends BaseModel {

	 public DataBean data;

	    /**
	     * Inner, not static, so each DataBean and its nested beans keep a reference to the
	     * enclosing model and need it for direct construction.
	     */
	    public class DataBean {
	        public String pay_mode;
	        public String charter_title;
	        public String from_city;
	        public String to_city;
	        public String day_num;
	        public String pay_price;
	        public ArrayList<CharterLineBean> charter_line;
	        public String real_pay;
	        public String charter_type_desc;
	        public ArrayList<PriceDetailsCarTypeBean> price_details_car_type;
	        public String order_num;
	        public String unpay_time;
        	public String id;//订单id;
	        public String balance;//账户余额;
	        public String scene_type;//场景 0 差旅 1 员工 2 选择 3宣传;
	        public String price;//订单总额;
	        public String unpay_timestamp;//付款截止时间戳;
	        public String back_time;//返回时间;
	        public String vouchers_money;//减免;

	        public class PriceDetailsCarTypeBean {
	            /**
	             * The counts here are ints while car_num and fare stay strings, so arithmetic
	             * across them needs parsing first.
	             */
	            public int baggage_num;
	            public int num;
	            public String desc;
	            public String name;
	            public String car_num;
	            public String car_img;
	            public String type;
	            public String fare;
	        }

	        public class CharterLineBean {
	            public String time;
	            public String place;
	        }
	    }
	
}
