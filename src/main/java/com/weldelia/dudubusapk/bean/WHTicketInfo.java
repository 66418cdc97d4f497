/*
 * Supplies title, price and info strings for both a card and a ticket, using one shared Info inner
 * class for each.
 */
package com.weldelia.dudubusapk.bean;

public class WHTicketInfo extends BaseModel {

    public TicketTitleInfo data;

    public class TicketTitleInfo {

        public Info card;

        public Info ticket;

        public class Info {

            // 显示的标题

            public String title;

            // 对应价格

            public String price;

            // 提示信息

            public String info;
        }
    }
}
