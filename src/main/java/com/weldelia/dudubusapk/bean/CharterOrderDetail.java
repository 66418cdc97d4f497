/*
 * Full charter order record: contacts, passenger count, car types, a route with mid stops as
 * AddressInfo, drivers, status and money fields, nearly all as strings.
 */
package com.weldelia.dudubusapk.bean;

import com.weldelia.dudubusapk.json.CharterDriverInfo;

import java.util.ArrayList;

public class CharterOrderDetail {
	public String order_num;
	public String ltb_order_id;
	public String is_cancel;  //0不能取消    1可以取消
	public String contact_name;
	public String contact_phone;
	public String person_num;
	/**
	 * Car type entries are plain strings here, unlike CarTypeSub, which uses integer ids and
	 * counts.
	 */
	public ArrayList<String> car_type_number;
	public String charter_type;
	public String from_place;
	public String to_place;
	public String from_time;
	public String back_time;
	public ArrayList<AddressInfo> mid_sites;
	public String user_remark;
	/**
	 * Driver entries use the json package's CharterDriverInfo type rather than a bean from this
	 * package.
	 */
	public ArrayList<CharterDriverInfo> driver_info;
	public String refund_way;
	public String status; //0：待付款；1：待出发；2：待回程；3：待送团；4：包车已完成; -1：已取消；-2：超时取消
	public String status_name;
	public String invoice_title;
	public String price;
	public String refund;
	public String vouchers_money;
	public String added_rule;
	public String price_details;
}
