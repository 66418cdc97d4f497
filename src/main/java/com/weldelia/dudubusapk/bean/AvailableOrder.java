/*
 * Describes the tickets a user can currently use: BaseModel's result and info plus one DataBean
 * holding the ticket type, server time, allowed types and a list of per-order ticket entries. Each
 * entry carries line, stop, ride-count and QR token details, nested two inner levels deep.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可使用订单
 */
public class AvailableOrder extends BaseModel implements Serializable {

    public DataBean data;

    /**
     * Inner class that is Serializable next to a Serializable outer class; serializing a DataBean
     * also writes the enclosing AvailableOrder, because a non-static inner instance holds a
     * reference to it.
     */
    public class DataBean implements Serializable {
        public String ticket_type;
        public String server_time;

        public ArrayList<TicketInfoBean> ticket_info;
        public ArrayList<String> available_types;
        /**
         * Being an inner class of an inner class, a TicketInfoBean is tied to a DataBean and,
         * through it, to an AvailableOrder, so direct construction needs both.
         */
        public class TicketInfoBean implements Serializable {
            public String line_captcha;//查询车辆位置验证码

            public String line_contact_phone;//线路联系电话
            public String card_id;
            public int order_rank;
            public String order_id;
            public String ticket_num;
            public String child_num;

            public String bus_start_time;

            public String line_type;
            public String line_id;
            public String line_start_location;
            public String line_end_location;
            public String line_title;
            public String line_alias;
            public String line_more;

            //1=新订单，0=不是新订单
            public int is_new;
            //订单总上车次数,-1为不限
            public int total_check_num;
            public int diff_from_start;

            //锚点站和终点站：site_id
            public String from_site_id;
            public String from_site;
            public String from_site_time;
            public String to_site_id;
            public String to_site;
            public String to_site_time;

            public ArrayList<SitesInfoBean> sites_info;
            public String qr_code_token;

            public String order_type;

            //剩余可上车次数，-1为不限
            public int remain_check_num;
            public String bus_code;
            public String remark;
            //闪烁时间段
            public String twinkle_start_time;
            public String twinkle_end_time;
            //订单已上车次数
            public int yet_check_num;
            //唯一标识车票的标识
            public String group_id;
            public String use_date;

        }
    }
}
