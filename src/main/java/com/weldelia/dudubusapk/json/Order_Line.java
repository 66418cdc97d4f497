/*
 * Holds one order together with the bus line it was placed on, as a flat set of text fields with a
 * getter and a setter for each and no logic of its own. Every field is a String, including prices,
 * discounts, counts and status codes, so callers parse them. Any field never set keeps Java's
 * default of null, and callers must allow for that. Line fields make up the upper group and order
 * fields follow below.
 */
package com.weldelia.dudubusapk.json;

public class Order_Line {
	/**
	 * Id of the line itself. ltb_order_id identifies the order and ltb_order_line_id the
	 * order-line record, so keep the three ids apart when matching records.
	 */
	private String ltb_line_id;//线路id
	private String line_start_location;//起始地
	private String line_end_location;//目的地
	private String line_start_time;//出发时间 
	/**
	 * Price is kept as text, for example "12.5". Parse it before any arithmetic. Float.parseFloat
	 * throws NumberFormatException on an empty or non-numeric value and NullPointerException on
	 * null.
	 */
	private String line_price;//金额
	private String line_code;//线路code
	private String line_type;//线路type
	private String line_update_time;//线路更新时间
	private String line_create_time;//线路创建时间 
	private String line_desc;//线路描述
	private String line_discount;//线路折扣
	private String max_number;
	/**
	 * Two readers, isLine_is_open and getLine_is_open, return this field, and the single setter
	 * feeds both.
	 */
	private String line_is_open;//是否通用
	private String line_suggest_uid;//创建用户
	private String line_vote_num;//点赞数
	private String ltb_order_id;//订单ID
	private String order_num;//订单编号
	private String wx_order_str;//微信订单信息
	private String ltb_user_id;//用户ID
	private String create_time;//创建时间
	private String use_date;//使用时间
	/**
	 * Like line_is_open, this field has two readers, isPay_status and getPay_status, and one
	 * setter.
	 */
	private String pay_status;//订单状态
	private String real_pay;//实际支付
	/**
	 * Has the same name and type as the field in Vouchers, so the two can be compared directly as
	 * strings.
	 */
	private String vouchers_Identifier;//代金券
	private String line_month_price;//单月金额
	private String line_month_discount;//套票折扣
	private String ltb_order_line_id;//订单线路ID
	private String line_week_discount;//周折扣
	private String line_week_price;//周金额
	private String order_type;//订单类型
	private String update_time;//修改时间
	/**
	 * The codes are text, so test with "1".equals(flag) rather than numerically. A null flag,
	 * meaning it was never set, matches none of the three documented states.
	 */
	private String flag;//支付标示，0未支付，1支付成功，2支付失败
	/**
	 * Same text convention as flag: compare against "0" or "1" as strings.
	 */
	private String updated;//是否更新过，0未，1已经
	private String delateTime;//退款时间
	private String ticket_num;//用户购买车票数量
	/**
	 * Kept as a separate text count from ticket_num. Nothing in this class combines the two.
	 */
	private String child_num;//用户购买儿童车票数量
	private String pretime;//预发车时间
	private String ticket_token;//扫码乘车二维码信息
	/**
	 * Carries the server's time with the record. The class does no comparison against the device
	 * clock.
	 */
	private String now_time;//服务器当前时间
	private String change_from;//订单修改起始地

	public String getLtb_line_id() {
		return ltb_line_id;
	}

	public void setLtb_line_id(String ltb_line_id) {
		this.ltb_line_id = ltb_line_id;
	}

	public String getLine_start_location() {
		return line_start_location;
	}

	public void setLine_start_location(String line_start_location) {
		this.line_start_location = line_start_location;
	}

	public String getLine_end_location() {
		return line_end_location;
	}

	public void setLine_end_location(String line_end_location) {
		this.line_end_location = line_end_location;
	}

	public String getLine_start_time() {
		return line_start_time;
	}

	public void setLine_start_time(String line_start_time) {
		this.line_start_time = line_start_time;
	}

	public String getLine_price() {
		return line_price;
	}

	public void setLine_price(String line_price) {
		this.line_price = line_price;
	}

	public String getLine_code() {
		return line_code;
	}

	public void setLine_code(String line_code) {
		this.line_code = line_code;
	}

	public String getLine_type() {
		return line_type;
	}

	public void setLine_type(String line_type) {
		this.line_type = line_type;
	}

	public String getLine_update_time() {
		return line_update_time;
	}

	public void setLine_update_time(String line_update_time) {
		this.line_update_time = line_update_time;
	}

	public String getLine_create_time() {
		return line_create_time;
	}

	public void setLine_create_time(String line_create_time) {
		this.line_create_time = line_create_time;
	}

	public String getLine_desc() {
		return line_desc;
	}

	public void setLine_desc(String line_desc) {
		this.line_desc = line_desc;
	}

	public String getLine_discount() {
		return line_discount;
	}

	public void setLine_discount(String line_discount) {
		this.line_discount = line_discount;
	}

	public String getMax_number() {
		return max_number;
	}

	public void setMax_number(String max_number) {
		this.max_number = max_number;
	}

	/**
	 * Returns the String field unchanged, just as getLine_is_open does further down. The is prefix
	 * does not make it a boolean.
	 */
	public String isLine_is_open() {
		return line_is_open;
	}

	public void setLine_is_open(String line_is_open) {
		this.line_is_open = line_is_open;
	}

	public String getLine_suggest_uid() {
		return line_suggest_uid;
	}

	public void setLine_suggest_uid(String line_suggest_uid) {
		this.line_suggest_uid = line_suggest_uid;
	}

	public String getLine_vote_num() {
		return line_vote_num;
	}

	public void setLine_vote_num(String line_vote_num) {
		this.line_vote_num = line_vote_num;
	}

	public String getLtb_order_id() {
		return ltb_order_id;
	}

	public void setLtb_order_id(String ltb_order_id) {
		this.ltb_order_id = ltb_order_id;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getWx_order_str() {
		return wx_order_str;
	}

	public void setWx_order_str(String wx_order_str) {
		this.wx_order_str = wx_order_str;
	}

	public String getLtb_user_id() {
		return ltb_user_id;
	}

	public void setLtb_user_id(String ltb_user_id) {
		this.ltb_user_id = ltb_user_id;
	}


	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUse_date() {
		return use_date;
	}

	public void setUse_date(String use_date) {
		this.use_date = use_date;
	}

	/**
	 * Returns the same String as getPay_status. Both read one field, so they can never disagree.
	 */
	public String isPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getReal_pay() {
		return real_pay;
	}

	public void setReal_pay(String real_pay) {
		this.real_pay = real_pay;
	}

	public String getVouchers_Identifier() {
		return vouchers_Identifier;
	}

	public void setVouchers_Identifier(String vouchers_Identifier) {
		this.vouchers_Identifier = vouchers_Identifier;
	}

	public String getLine_month_price() {
		return line_month_price;
	}

	public void setLine_month_price(String line_month_price) {
		this.line_month_price = line_month_price;
	}

	public String getLine_month_discount() {
		return line_month_discount;
	}

	public void setLine_month_discount(String line_month_discount) {
		this.line_month_discount = line_month_discount;
	}

	public String getLtb_order_line_id() {
		return ltb_order_line_id;
	}

	public void setLtb_order_line_id(String ltb_order_line_id) {
		this.ltb_order_line_id = ltb_order_line_id;
	}

	public String getLine_week_discount() {
		return line_week_discount;
	}

	public void setLine_week_discount(String line_week_discount) {
		this.line_week_discount = line_week_discount;
	}

	public String getLine_week_price() {
		return line_week_price;
	}

	public void setLine_week_price(String line_week_price) {
		this.line_week_price = line_week_price;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	/**
	 * Second reader of line_is_open, identical to isLine_is_open. Either one may be used.
	 */
	public String getLine_is_open() {
		return line_is_open;
	}

	/**
	 * Second reader of pay_status, identical to isPay_status.
	 */
	public String getPay_status() {
		return pay_status;
	}

	/**
	 * The odd spelling delateTime is the field name as it stands. It holds the refund time
	 * described at the field.
	 */
	public String getDelateTime() {
		return delateTime;
	}

	public void setDelateTime(String delateTime) {
		this.delateTime = delateTime;
	}

	public String getTicket_num() {
		return ticket_num;
	}

	public void setTicket_num(String ticket_num) {
		this.ticket_num = ticket_num;
	}

	public String getChild_num() {
		return child_num;
	}

	public void setChild_num(String child_num) {
		this.child_num = child_num;
	}

	public String getPretime() {
		return pretime;
	}

	public void setPretime(String pretime) {
		this.pretime = pretime;
	}

	public String getTicket_token() {
		return ticket_token;
	}

	public void setTicket_token(String ticket_token) {
		this.ticket_token = ticket_token;
	}

	public String getNow_time() {
		return now_time;
	}

	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}

	public String getChange_from() {
		return change_from;
	}

	public void setChange_from(String change_from) {
		this.change_from = change_from;
	}
}
