/*
 * Order detail record holding line and station info, prices, payment state, use dates and a list
 * of WHTicket entries. Every scalar field is kept as a String.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

public class WHOrderDetail {

    // 标题

    public String line_alias;

    // 起点地

    public String line_start;

    //终点地

    public String line_end;

    // 购买张数

    public String ticket_num;

    public String line_id;

    // 应付

    public String pay_total;

    // 优惠

    public String discount_price;

    // 实付

    public String real_pay_price;

    public String line_description;

    // 支付状态

    public String pay_status;

    // 剩余支付时间

    public String left_pay_time;

    // 车票使用详情

    public ArrayList<WHTicket> tickets;

    // 起点site_id

    public String start_site_id;

    // 起点名称

    public String start_site_name;

    // 起点时间

    public String start_site_time;

    // 终点site_id

    public String end_site_id;

    // 终点名称

    public String end_site_name;

    // 终点时间

    public String end_site_time;

    /**
     * voucher_price sits beside discount_price and the payable amounts, and this class does not
     * combine them, so any total must be worked out by callers.
     */
    public String voucher_price;

    public String order_type;

    public String order_title;

    public String order_num;

    public String create_time;

    public String continue_buy_info;

    // 退款金额

    public String refund_price;

    // 使用日期

    public String use_dates;

    public String line_type;
}
