/*
 * Holds one order record, mostly String fields plus two int fields, invoice_need and status. Its
 * getters and setters only store and return values. No method validates times, places or phone
 * numbers, and nothing ties start_time to back_time or from_place to to_place.
 */
package com.weldelia.json;

public class ScheduleOrder {

	/**
	 * 订单列表
	 */
	private String back_time;
	private String contact_name;
	private String contact_phone;
	private String create_time;
	private String from_place;
	/**
	 * As a primitive int, invoice_need reads 0 when never set, so an unset value cannot be told
	 * apart from an explicit 0; the same holds for status.
	 */
	private int invoice_need;
	private String invoice_title;
	private String order_num;
	/**
	 * person_num and price are text, so a count of "2" or a price of "30.5" must be parsed before
	 * any arithmetic. Parsing fails on null or on an empty string.
	 */
	private String person_num;
	private String price;
	private String start_time;
	private int status;
	private String to_place;
	private String user_id;
	private String server_phone;
	private String user_remark;
	private String return_remark;
	/**
	 * Getter names follow the field names exactly, underscores included, so a JavaBeans-style tool
	 * sees properties such as server_phone rather than serverPhone.
	 */
	public String getServer_phone() {
		return server_phone;
	}
	public String getUser_remark() {
		return user_remark;
	}
	public String getReturn_remark() {
		return return_remark;
	}
	public String getBack_time() {
		return back_time;
	}
	public String getContact_name() {
		return contact_name;
	}
	public String getContact_phone() {
		return contact_phone;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getFrom_place() {
		return from_place;
	}
	public int getInvoice_need() {
		return invoice_need;
	}
	public String getInvoice_title() {
		return invoice_title;
	}
	public String getOrder_num() {
		return order_num;
	}
	public String getPerson_num() {
		return person_num;
	}
	public String getPrice() {
		return price;
	}
	public String getStart_time() {
		return start_time;
	}
	public int getStatus() {
		return status;
	}
	public String getTo_place() {
		return to_place;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setBack_time(String back_time) {
		this.back_time = back_time;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setFrom_place(String from_place) {
		this.from_place = from_place;
	}
	public void setInvoice_need(int invoice_need) {
		this.invoice_need = invoice_need;
	}
	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public void setPerson_num(String person_num) {
		this.person_num = person_num;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTo_place(String to_place) {
		this.to_place = to_place;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
}
