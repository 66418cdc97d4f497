package com.weldelia.dudubusapk.bean;

public class TicketAndCard {

	/**
	 * card_type is a String here, while TicketType.card_type is an int.
	 */
	public String card_type;
	/**
	 * num	车票数
	 */
	public String num;
	/**
	 * left	剩余时间
	 */
	public String left;
	/**
	 * check	是否检票
	 */
	public String check;
	/**
	 * use_date	使用日期
	 */
	public String use_date;
	/**
	 * card_name	卡类型名字
	 */
	public String card_name;
	/**
	 * end_use_date	卡的结束使用日期
	 */
	public String end_use_date;
}
