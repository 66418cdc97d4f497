/*
 * Groups responses about ticket cards: a check-count summary, an automatic check result with card
 * types, a list of cards offered for sale, and the nearest ticket with its boarding details. Every
 * nested class is an inner class rather than static, so each instance belongs to an enclosing
 * instance of its outer class. Check counts are mostly ints, while prices, times and most ids are
 * Strings.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketCardResponseModel {

	public class TicketCardCheck extends BaseModel
	{
		public class CardCheck
		{
			/**
			 * All three counts are ints, so an absent count reads as 0 rather than null.
			 */
			public int yet_check_num;
			
			public int total_check_num;
			
			public int remain_check_num;
		}
		public CardCheck data;
	}
	
	
	
	public class TicketCardAutoCheck
	{
		public String result;
		
		
		public String info;
		
		
		/**
		 * card lists the card types. line_id and num are ints here, while other shapes in the
		 * package keep line_id as a String.
		 */
		public class CardAutoCheck
		{
			public ArrayList<TicketType> card;
			
			public int line_id;
			
			public int num;
			
			public String line_station_location;
			
			public String line_end_location;
			
			public class TicketType
			{
				public int card_type;
				
				public String card_name;
				
				public int check;
				
				public int num;
				
				public String end_user_date;
				
				public int left;
			}
			
			/**
			 * Mirrors TicketType's check, num, card_name and left fields, with use_date in place
			 * of card_type and end_user_date.
			 */
			public class TicketOrder
			{
				public int check;
				public int num;
				public String use_date;
				public String card_name;
				public int left;
				
			}
		}
		
		public CardAutoCheck data;
		
	}
	
	
	public class TicketCardBuy
	{
		public String result;
		
		public String info;
		
		public ArrayList<TicketCardInfo> data;
		
		/**
		 * Sale offer for one card. Prices, the sale window, left_num, flags and display texts are
		 * all held as Strings.
		 */
		public class TicketCardInfo
		{
			public String sale_price;
			
			public String sell_start;
			
			public String line_type;
			
			public String left_num;
			
			public String card_name;
			
			public String is_more_line;
			
			public String start_time;
			
			public String prompt_msg;
			
			public String card_id;
			
			public String is_voucher;
			
			public String single_price;
			
			public String introduce_url;
			
			public String card_type;
			
			public String total_price;
			
			public String useful_day;
			
			public String sell_string;
			
			public String sell_end;
			
			public String tag_url;
			
			public String end_time;
		}
		
	}
	
	
	public class NearTicketCard implements Serializable
	{
		public String result;
		
		public String info;
		
		
		public class NearOrder implements Serializable
		{
			public NearTicketInfo ticket_info;
			
			public String ticket_type;
			
			public String server_time;
			
			
			public class NearTicketInfo implements Serializable
			{
				public int ticket_num;
				
				public String line_title;
				
				public int is_new;
				
				public String qr_code_token;
				
				public int is_real_code;
				
				public String sence_distance;
				
				public String use_date;
				
				public int remain_check_num;
				
				public String line_contact_phone;
				
				public String line_id;
				
				public String from_site;
				
				public String from_site_view;
				
				public String from_site_time;
				
				public String to_site;
				
				public int yet_check_num;
				
				/**
				 * total_check_num is a String, while yet_check_num and remain_check_num are ints,
				 * so combining them requires parsing this one first.
				 */
				public String total_check_num;
				
				public int child_num;
				
				public String twinkle_start_time;
				
				public String twinkle_end_time;
				
				public String arrive_times;
				
				public String line_captcha;
				
				public String bus_code;
				
				public String has_ibeacon;
				
				public String ibc_uuid;
				
				
				public String line_type;
				
				public String bus_start_time;
				
				public String remark;
				
				public int line_more;
				
				public class CardInfo implements Serializable
				{
					public String card_title;
					
					public int yet_check_num;
				}
				
				/**
				 * Lists per-card entries, each a card_title with its own yet_check_num count.
				 */
				public ArrayList<CardInfo> card_info;
				
			}
		}
		
		public NearOrder data;
		
	}
	
	
	
	
}
