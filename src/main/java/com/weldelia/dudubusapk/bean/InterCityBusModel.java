/*
 * Collects intercity bus response shapes as nested classes, each repeating result and info with
 * its own data: line purchase info, sale window, stations, areas, product description, hot cities,
 * sale calendar, order cancel, code sending and order creation. Only InterCityBuyLineInfo and its
 * nested types are static; the rest are inner classes that need an InterCityBusModel instance to
 * construct directly. Dates, times, prices and counts are all held as strings.
 */
package com.weldelia.dudubusapk.bean;

import com.weldelia.dudubusapk.json.CityAreaBean;

import java.util.ArrayList;

public class InterCityBusModel {

	/**
	 * Static nesting lets purchase info be built and held without any outer InterCityBusModel.
	 */
	public static class InterCityBuyLineInfo {
		public String result;
		public String info;
		public InterCityLineInfo data;
		public static class InterCityLineInfo{
			public String bus_type;//		1:成人票 2:学生票 3:儿童票 4:老人票
			public String buy_date;//		购买日期（格式:yyyy-mm-dd）
			public String buy_week;//		购买日期对应的星期几
			public String from_site;//		上车地点
			public String from_site_id;//	上车地点id
			public String from_area;//		用户输入的上车地点
			public String to_site;//		下车地点
			public String to_site_id;//		下车地点id
			public String to_area;//		用户输入的下车地点
			public String line_code;//		线路编号
			public String line_id;//		线路id
			public String line_price;//		线路保底价
			public String line_price_old;//	线路原价
			public String line_tips;
			public ArrayList<LineSites> line_sites;//	经过站
			public String insurance_price;//		保险价格(元)
			public String schedule_id;//		排期id
			public String insurance_id;//		保险id
			public String ticket_left;//		余票数量
			/**
			 * Both ticket_left and limit_num arrive as strings; comparing them as numbers needs
			 * parsing first, since text order puts "10" before "9".
			 */
			public String limit_num;//		最多购票数
			public String bus_time;//跨城巴士发车时间
			public String  is_describe;
			public String  protocol_url;

			public static class LineSites{
				public String site_type;
				public String site_id;//id
				public String site_name;//	站点名称
				public String order_num;//	站点排序
				public String coords_id;
				public String bus_time;//	发车时间
			}
		}
	}

	public class IntercityOpenTimeResponse{
		public String result;
		public String info;
		public ICOpenTime data;

		public class ICOpenTime{
			/**
			 * Month.day strings carry no year, so a window from "12.28" to "01.05" compares end
			 * before start as text.
			 */
			public String start_time;//开售时间(格式：mm.dd)
			public String end_time;//结售时间(格式：mm.dd)
		}
	}

	public class InterIntercityStation{
		/**
		 * 通用站点接口
		 */
		public String result;
		public String info;
		public ArrayList<AreaStation> data;

		public class AreaStation{
			public String site_id;
			public String site_name;
		}
	}
	public class InterIntercityArea{
			/**
			 * 地区接口
			 */
		public String result;
		public String info;
		/**
		 * Area entries reuse CityAreaBean from the json package instead of a nested type.
		 */
		public ArrayList<CityAreaBean> data;

	}

	public class InterCityBuypProDesc{
		/**
		 * 获取线路描述
		 */
		public String result;
		public String info;
		public ProDesc data;

		public class ProDesc{
			public String tag_url;//商品图片
			public String product_name;//商品描述
			public String insurance;
			public String journey;
			public String supplier;//商品供应商
			public String statement;//商品声明
		}

	}

	public class InterCityHotCity{
		/**
		 * 获取热门城市
		 */
		public String result;
		public String info;
		public ArrayList<HotCity> data;

		public class HotCity{
			public String first_letter;//	地区首字母
			public String all_letter;//	全拼
			public String city_name;//	地区名称
			public String city_id;//	地区id
		}
	}

	public class InterCityCalendar{
		/**
		 * 开售日历
		 */
		public String result;
		public String info;
		public Calendar data;

		/**
		 * This Calendar is the nested class, not java.util.Calendar; importing the latter into
		 * this file would clash with the name.
		 */
		public class Calendar{
			public String current_day;//	当前年月
			public String pre_page;//	上个月
			public String next_page;//	下个月
			public ArrayList<Info> calendar;//	日期信息

			public class Info{
				public String date;//	日期
				public String open_day;//	是否有票(1是)
				public String is_festival;//	是否节假日
				public String date_alias;//	日期别名
				public String remark;//	日期备注
			}
		}
	}

	public class InterCityCancelOrder{
		/**
		 *取消订单
		 */
		public String result;
		public String info;
		public String data;
	}

	public class InterCitySendCode{
		/**
		 *发送验证码
		 */
		public String result;
		public String info;
		public String data;
	}

	public class InterCityCreateOrder{
		public String result;
		public String info;
		public InterCityOrder data;
		public class InterCityOrder{
			public String order_num;//	订单号
			public String real_pay;//	订单总金额
			public ArrayList<String> orders;
		}

	}

}
