/*
 * Serializable refund data: a phone, refund_info, a list of tickets and a list of refund ways, the
 * last two built from inner classes.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundCalDetail implements Serializable {

	public String phone;
	
	public String refund_info;
	
	
	public class RefundTicketWay implements Serializable
	{
		public String refund_way;
		public String refund_title;
	}
	public ArrayList<RefundTicket> tickets;
	
	public ArrayList<RefundTicketWay> refund_ways;
	
	
	public class RefundTicket implements Serializable
	{
		public String date;
		public String order_id;
		
		public String status;
		public String ticket_price;
		
		/**
		 * Starts as the string "0" rather than null for instances built through this class.
		 */
		public String has_selected = "0";
	}
	
	
	
}
