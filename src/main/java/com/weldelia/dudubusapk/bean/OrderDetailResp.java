package com.weldelia.dudubusapk.bean;

/**
 * 订单详情接口数据对象
 */
public class OrderDetailResp {

	/**
	 * Not a BaseModel subtype; result and info are declared here.
	 */
	public String result;               // string   请求结果（1：成功，-1：失败）
	public String info;					// string   请求结果描述
	public OrderDetail data;

	/**
	 * Non-static inner class, so each OrderDetail holds an enclosing OrderDetailResp. All amounts
	 * and left_pay_time are strings; a left_pay_time of "90" means 1 min 30 s remain to pay.
	 */
	public class OrderDetail {

		/**
		 * from_site_id	string	上车车站ID
		 */
		public String from_site_id;
		/**
		 * to_site_id     string	下车车站ID
		 */
		public String to_site_id;

		/**
		 * order_num	string	订单号
		 */
		public String order_num;

		/**
		 * line_id	    string	线路ID
		 */
		public String line_id;

		/**
		 * ticket_num	string	票数
		 */
		public String ticket_num;

		/**
		 * start_time	string	出发时间
		 */
		public String start_time;

		/**
		 * site_title	string	站点名
		 */
		public String site_title;

		/**
		 * pay_price	string	原价
		 */
		public String pay_price;

		/**
		 * voucher_price	string	优惠券抵扣
		 */
		public String voucher_price;

		/**
		 * left_pay_time	string	剩余支付时间：单位为s
		 */
		public String left_pay_time;

		/**
		 * discount_price	string	优惠
		 */
		public String discount_price;

		/**
		 * real_pay_price	string	真实付款
		 */
		public String real_pay_price;

		/**
		 * line_type	string	线路类型
		 */
		public String line_type;

		/**
		 * refund_info	string	退款信息
		 */
		public String refund_info;

		/**
		 * pay_status	string	支付状态
		 */
		public String pay_status; // 0未支付1正在支付，2支付成功，-1支付失败

		/**
		 * voucher_type	string	优惠类型
		 */
		public String voucher_type;

		/**
		 * line_description	string  线路描述
		 */
		public String line_description;

		/**
		 *	 string  继续购买信息
		 */
		public String continue_buy_info;

	}
}
