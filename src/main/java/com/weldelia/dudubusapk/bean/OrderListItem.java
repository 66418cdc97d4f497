/*
 * Serializable order-list row. Every field is kept as a String, including counts, amounts and
 * times, so callers parse numbers themselves and must allow for null.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

public class OrderListItem implements Serializable {
    public String create_time;
    public String end_site;
    public String has_refund;
    public String left_time;
    public String left_time_show;// 剩余时间格式化
    public String line_start_time;
    public String line_type_info;
    public String order_num;
    public String pay_status;
    public String real_pay;
    public String start_site;
    public String ticket_num;
    public String use_dates;

}
