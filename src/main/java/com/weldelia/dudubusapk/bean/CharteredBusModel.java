/*
 * Groups charter-related response shapes as inner classes: rule configuration, car types, quoted
 * order price, order detail and cancel info wrappers. The outer class itself extends BaseModel but
 * adds no fields of its own.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

/*
 * 服务器相关model
 */
public class CharteredBusModel extends BaseModel {
	
	public class CharteredBusConfig{
		public String result;
		public String info;
		public ArrayList<Data> data;
		
		public class Data{
			public String rule_id;
			public String rule_content;
		}
	}
	
	public class CharteredType extends BaseModel{
		
		public ArrayList<CarType> data;

		public class CarType{
			/**
			 * Field initializers run right after super(), so car_number is first set to 0 and then
			 * replaced by the argument; new CarType(2, name, 5) ends with car_number 5.
			 */
			public CarType(int car_type_id, String car_type_name, int car_number) {
				super();
				this.car_type_id = car_type_id;
				this.car_number = car_number;
				this.car_type_name = car_type_name;
			}
			public  int car_type_id;
			public  String car_type_name;
			public  int car_number =0;
		}
	}
	
	/**
	 * Carries a total price string, a pricing type int and a list of amount and description pairs.
	 */
	public class CharteredOrderPrice extends BaseModel{		
		public OrderPriceInfo data;
		public class OrderPriceInfo{		
			
			public String total_price;
			public int pricing_type; //计价类型；1：按天；2：按公里
			public ArrayList<OrderPriceDetails> price_details; 	//详细价格清单
			
			public class OrderPriceDetails{
				public String money;
				public String price_desc;
			}
			
		}
	}
	public class CharterOrderDetailResp {
		public String result;
		public String info;
		public CharterOrderDetail data;
	}
	public class CharterCancelInfoResp extends BaseModel{
		public CharterCancelInfo data;
	}
}
