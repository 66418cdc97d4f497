/*
 * BaseModel plus a static DataBean of three string flags: has_ticket, is_new and checked_another.
 */
package com.weldelia.dudubusapk.bean;

/**
 * 是否有可用票
 */
public class HasAvailableTicket extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String has_ticket;
        public String is_new;
        public String checked_another;

    }
}
