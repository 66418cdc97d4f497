/*
 * Groups the response shapes for order calls. Most nested classes pair result and info strings
 * with a data field, whose type ranges from a plain String to nested detail classes or lists. Only
 * OrderType is static; every other nested class is an inner class, so each instance is tied to an
 * enclosing OrderResponseModel. OrderResponse through OrderIdOnceResponse keep package-private
 * fields behind getters and setters, while the rest expose public fields. The four classes that
 * extend BaseModel each declare only data and inherit whatever BaseModel declares.
 */
package com.weldelia.dudubusapk.bean;

import com.weldelia.dudubusapk.json.LineOrder;
import com.weldelia.dudubusapk.json.MyOrder;
import com.weldelia.dudubusapk.json.OrderResult;
import com.weldelia.dudubusapk.json.Order_Line;
import com.weldelia.json.ScheduleOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderResponseModel implements Serializable{
	
	/**
	 * 查询订单状态
	 */
	public class CheckPayOrderStaus
	{
		public String result;
		public String info;
		/**
		 * Holds pay_status and left_time as ints, unlike the String fields that carry the same
		 * names in the list and detail shapes, so an unset value reads as 0 rather than null.
		 */
		public class OrderStaus
		{
			public int pay_status;
			
		  	public int left_time;
		}
	}
	
	/**
	 * 取消订单
	 */
	public class CancelOrderResonpse
	{
		public String result;
		public String info;
		public String data;
	}
	
	/**
	 * 更新包车订单接口第三方信息
	 */
	public class BuyWaterUpdateThirdResonpse
	{
		public String result;
		public String info;
		public String data;
	}
	/**
	 * 生成微水惠订单
	 */
	public class CharteredBuyWaterOrderResonpse {
		/**
		 * Has the same three String fields as BuyWaterUpdateThirdResonpse and CancelOrderResonpse
		 * but is a distinct type, so an instance of one cannot be assigned to the others.
		 */
		public String result;
		public String info;
		public String data;
	}

	/**
	 * 包车微水惠订单接口提交接口
	 */
	public class CharteredOrderSubmit extends BaseModel {
		/**
		 * Only data is declared here; everything else this class carries is inherited from
		 * BaseModel.
		 */
		public String data;
	}

	/**
	 * 微水惠弹框接口
	 */
	public class BuyWaterPopupWindow {
		public String result;
		public String info;
		/**
		 * Display settings for the popup: a background image, titles, buy text and button colours,
		 * all held as Strings.
		 */
		public class BuyWaterInfo {

			public String bg_image;

			public String share_title;

			public String share_button_color;

			public String buy_info;

			public String buy_button_color;

			public String buy_title;

		}

		public BuyWaterInfo data;
	}

	/**
	 * 微水惠订单接口
	 */
	public class BuyWaterOrder {
		public String result;
		public String info;

		/**
		 * Shares its simple name with BuyWaterPopupWindow.BuyWaterInfo, so code outside these
		 * classes must qualify it with the outer class to tell the two apart.
		 */
		public class BuyWaterInfo {

			public String title;
			public String web_url;

			public String share_order;
			public String real_pay;
			public String order_num;
		}

		public BuyWaterInfo data;
	}

	/**
	 * 包车检查支付接口
	 */
	public class CheckCharterPay {
		public String result;
		public String info;

		/**
		 * real_pay is a String here, whereas TicketUpdatePayMode.UpdatePayMode keeps real_pay as a
		 * float.
		 */
		public class CharterPayInfo {

			public String real_pay;
			public String remark_info;

		}

		public CharterPayInfo data;
	}

	/**
	 * 加载订单详情信息
	 */

	public class OrderDetailResponse {

		public String result;
		public String info;
		public OrderDetail data;

		/**
		 * Full detail of one order. Every scalar is a String, including coordinates, counts,
		 * prices and flags, so numeric use needs parsing and a null check first.
		 */
		public class OrderDetail {

			public String order_num;
			public String order_type;
			public String left_time;
			public String ltb_line_id;
			public String twinkle_start_time;
			public String twinkle_end_time;
			public String line_end_location;
			public String line_start_location;
			public String line_start_time;
			public String pay_status;
			public String get_ticket_code;
			public String create_time;
			public String ltb_order_id;
			public String line_type;
			/**
			 * server_time sits beside left_time and left_second, and this class derives none of
			 * them from the others.
			 */
			public String server_time;

			public String from_time;
			public String back_time;
			public String cancel_order_time;
			public String ticket_token;
			public String check_num;
			public String is_twinkle;
			public String line_code;
			public String map_end;
			public String line_from;

			public String use_date_month;
			public String water_number;
			public String left_second;
			public String line_to;
			public String line_desc_name;
			public String ticket_type;

			public String map_start;
			public String is_line_code;
			public String minus_price;
			/**
			 * Start and end coordinates are split across start_lng, start_lat, end_lng and
			 * end_lat, all Strings.
			 */
			public String start_lng;

			public String is_check;
			public String use_date_day;
			public String line_desc_insurance;
			public String line_desc_journey;
			public String operating_company;
			public String line_desc_operating;
			public String line_desc_server;
			public String insurance_price;
			public String is_show_time;
			public String original_price;
			public String invoice_title;

			public String end_lat;
			public String line_type_info;
			public String child_num;
			public String end_lng;
			public String real_pay;
			public String bus_num;
			public String start_lat;
			public String get_ticket_idcard;
			public String driver_phone;
			public String remark;
			public String return_remark;

			public String get_ticket_name;
			public String user_remark;
			public String cancel_info;
			public String get_ticket_phone;
			public String driver_name;
			public String added_rule;
			/**
			 * Flags such as is_able_cancle, is_check and is_twinkle are Strings, so a test on them
			 * compares text rather than a boolean.
			 */
			public String is_able_cancle;
			public String ticket_num;
			public String agreement_url;
			public String contact_name;
			public String sale_info;
			public String server_phone;
			public String contact_phone;
			public String vouchers_money;
			public String tour_tag_url;
			public String vouchers_info;

			/**
			 * line_desc groups the same five line_desc_* names that also appear as flat fields
			 * above. The two copies are separate fields, and this class does not keep them in
			 * sync.
			 */
			public LineDesc line_desc;

			public class LineDesc {

				public String line_desc_insurance;
				public String line_desc_journey;
				public String line_desc_operating;
				public String line_desc_server;
				public String line_desc_name;
			}

			/**
			 * Elements are the Passenger inner class below, so each one needs an enclosing
			 * OrderDetail instance when created directly in code.
			 */
			public ArrayList<Passenger> passenger_info;
			public ArrayList<AddressInfo> mid_sites;
			public String line_remark;

			public class Passenger {

				public String passenger_idcard;
				public String passenger_name;
			}

		}
	}

	/**
	 * 百里通订单接口
	 */
	public class NearestTicketResponse {
		public String result;
		public String info;
		public NearestTicket data;

		/**
		 * Repeats a subset of OrderDetail's field names, all as Strings, without sharing a type
		 * with it.
		 */
		public class NearestTicket {

			public String is_line_code;
			public String is_check;
			public String is_show_time;
			public String remark;
			public String child_num;
			public String ticket_token;
			public String order_num;
			public String line_start_time;
			public String line_end_location;
			public String is_twinkle;

			public String server_time;
			public String left_time;
			public String order_type;
			public String ticket_num;
			public String line_code;
			public String line_start_location;
			public String ltb_line_id;
			public String use_date_month;

			public String twinkle_end_time;
			public String use_date_day;
			public String check_num;
			public String twinkle_start_time;
			public String line_type;
			public String ltb_order_id;
		}
	}

	/**
	 * 校验企业接口
	 */
	public class CheckTicketResponse {
		public String result;
		public String info;
		public String data;

	}

	/**
	 * The only static nested class here, so it can be created without an OrderResponseModel
	 * instance. OrderTypeResponse holds a list of these.
	 */
	public static class OrderType {
		public String line_type;
		public String type_title;

	}

	/**
	 * One order row for the newer list call, with 25 String fields. It is broader than
	 * OrderListItem, adding line, charter, cancel and status fields, and names its refund flag
	 * is_refund instead of has_refund.
	 */
	public class OrderList {
		public String line_type;
		public String line_type_info;
		public String end_site;
		public String order_num;
		public String start_site;
		public String line_start_time;
		public String pay_status;
		public String order_type;
		public String is_refund;
		public String real_pay;
		public String ticket_num;
		public String use_dates;
		public String create_time;
		public String child_num;
		public String single_price;
		public String line_id;
		public String left_time;
		public String vouchers_money;
		/**
		 * Starts as an empty string, so reading it before assignment on an instance built by this
		 * class gives an empty string rather than null.
		 */
		public String left_time_show = "";
		public String cancel_info;
		public String status_name;
		public String charter_type;
		
		public String order_id;
		
		
		public String depart_time;
		
		public String sale_info;

	}

	/**
	 * 单元素订单列表
	 */

	public class OrderCommonSingle extends BaseModel {
		/**
		 * Carries a single OrderList as data, whereas OrderResponseV2 carries a list of them.
		 */
		public OrderList data;
	}

	/**
	 * 订单列表
	 */

	public class OrderResponseV2 {
		public String result;
		public String info;
		public ArrayList<OrderList> data;
	}

	/**
	 * 订单类型
	 */

	public class OrderTypeResponse {
		public String result;
		public String info;
		public ArrayList<OrderType> data;
	}

	/**
	 * 再次预定请求
	 */

	public class InterCityRenewOrderResponse {

		public String result;

		public String info;

		public RenewOrderInfo data;

		public class RenewOrderInfo {

			public String order_num;

		}
	}

	/**
	 * 检测是否有未支付完成的订单
	 */

	public class CheckHasPayOrder {

		public String result;

		public String info;

		public CheckData data;

		public class CheckData {

			public String order_num;

			/**
			 * order_type is an int here, while OrderList and OrderDetail keep order_type as a
			 * String.
			 */
			public int order_type;
		}

	}

	/**
	 * 订单下车点的信息
	 */
	public class OrderByTicketCardUpdate {

		public String result;
		public String info;
		public String data;

	}

	/**
	 * From here through OrderIdOnceResponse, fields are package-private and reached through
	 * getters and setters. info is declared after its accessors, but it is an ordinary field like
	 * the others.
	 */
	public class OrderResponse {
		String result;

		ArrayList<Order_Line> data;

		public ArrayList<Order_Line> getData() {
			return data;
		}

		public void setData(ArrayList<Order_Line> data) {
			this.data = data;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		String info;
	}

	
	public class OrderV2Response {
		/**
		 * result is an int in this class, unlike the String result used by its neighbours, so it
		 * is compared as a number.
		 */
		int result;

		MyOrder data;

		String info;
		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public MyOrder getData() {
			return data;
		}

		public void setData(MyOrder data) {
			this.data = data;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}


	}
	
	
	public class ScheduleOrderResponse {
		String result;

		/**
		 * Elements are ScheduleOrder, imported from com.weldelia.json rather than the
		 * com.weldelia.dudubusapk.json package used by the other response types here.
		 */
		ArrayList<ScheduleOrder> data;

		String info;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public ArrayList<ScheduleOrder> getData() {
			return data;
		}

		public void setData(ArrayList<ScheduleOrder> data) {
			this.data = data;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

	}

	public class OrderObjectResponse {
		String result;

		/**
		 * isCancel is carried as a String, not a boolean, so its value must be compared as text.
		 */
		String isCancel;

		String info;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getIsCancel() {
			return isCancel;
		}

		public void setIsCancel(String isCancel) {
			this.isCancel = isCancel;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

	}

	public class OrderResultResponse {
		String result;

		/**
		 * data is typed Object, so a caller must check its runtime class and cast it before use.
		 */
		Object data;

		String info;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public Object getData() {
			return data;
		}

		public void setData(Object data) {
			this.data = data;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

	}
	

	/**
	 * Has the same String trio as OrderIdResponse but is a separate type with its own accessors.
	 */
	public class AirportOrderUpdateResponse {
		String result;

		String data;

		String info;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

	}

	/**
	 * Implements Serializable, and so does the enclosing OrderResponseModel. This matters because
	 * serializing an inner-class instance also writes the reference to its enclosing instance.
	 */
	public class AirportOrderResponse implements Serializable {
		String result;

		LineOrder data;

		String info;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public LineOrder getData() {
			return data;
		}

		public void setData(LineOrder data) {
			this.data = data;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

	}

	public class OrderIdResponse {
		String result;

		String data;

		String info;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

	}

	/**
	 * Unlike OrderIdResponse, whose data is a plain String, this wraps an OrderResult object as
	 * data.
	 */
	public class OrderIdOnceResponse {
		String result;

		OrderResult data;

		String info;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public OrderResult getData() {
			return data;
		}

		public void setData(OrderResult data) {
			this.data = data;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

	}

	public class OrderTypeV2Response {
		public String result;

		public ArrayList<OrderTypeV2> data;

		public String info;

		/**
		 * Each type entry carries its own list of pay-status sub-types. Both levels use type_title
		 * and index_type; the outer level adds line_type and the inner level adds type_num.
		 */
		public class OrderTypeV2 {

			public String type_title;
			public String line_type;
			public String index_type;

			public ArrayList<PayStatusType> pay_status_type;

			public class PayStatusType {

				public String type_title;
				public String type_num;
				public String index_type;
			}

		}
	}

	public class OrderBuyTicket {
		public String result;
		public String info;

		public class BuyTicket {

			public String left_time;
			public String real_pay;
			/**
			 * orders holds several order strings and order_num holds one, and the class keeps no
			 * link between them.
			 */
			public ArrayList<String> orders;

			public String order_num;
		}

		public BuyTicket data;
	}

	public class TicketPayDetail {

		public String result;
		public String info;

		/**
		 * Amounts for discount, real pay, total and balance are floats here, while ticket_num and
		 * left_time stay Strings.
		 */
		public class TicketInfo {
			public String line_type;
			public String line_end;

			public String from_site_name;

			public String line_start;

			public String site_title;

			public float discount_price;

			public String ticket_num;

			public float real_pay_price;

			public String left_time;

			/**
			 * Lists OrderInfo entries, each a purchase date paired with a price.
			 */
			public ArrayList<OrderInfo> order_info;

			public float total_price;

			public String line_id;

			public String line_alias;

			public float balance_price;

			public String to_site_name;
		}

		public TicketInfo data;
	}

	public class TicketUpdatePayMode {
		public String result;
		public String info;

		public class UpdatePayMode {

			/**
			 * real_pay is a primitive float, so it reads as 0 rather than null when unset.
			 */
			public float real_pay;
		}

		public UpdatePayMode data;
	}

	/**
	 * 包车单点支付，第三方支付信息返回与校验
	 */

	public class TicketCharterPayMode extends BaseModel {

		public class CharterPayModel {

			public String order_num;

			public String real_pay;

		}
		public CharterPayModel data;
	}

	public class TicketCharterPayFail extends BaseModel {

		/**
		 * DataBean declares no fields, so data can only be present or absent and carries no values
		 * of its own.
		 */
		public class DataBean {

		}

		public DataBean data;
	}

}
