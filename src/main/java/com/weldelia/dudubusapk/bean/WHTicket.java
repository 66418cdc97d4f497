/*
 * One ticket or card row inside WHOrderDetail. Its flags, such as is_refund, has_used, is_over and
 * is_work, are kept as Strings rather than booleans, so tests on them compare text.
 */
package com.weldelia.dudubusapk.bean;

public class WHTicket {

    public String is_refund;

    public String ticket_price;

    public String month_date;

    public String card_id;

    // 该卡使用权限

    public String able_type;

    public String has_used;

    public String remain_times;

    // 星期日期信息

    public String week_date;

    public String is_more_line;

    public String is_work;

    // 有效日期

    public String valid_date;

    public String is_voucher;

    // 车票/卡详情

    public String ticket_title;

    // 是否过期

    public String is_over;

    // 对应车票id

    public String order_id;

    // 车票单价

    public String single_price;

}
