/*
 * Start-page response. StartPageData holds type, url and timing Strings plus an int update_time,
 * and WebInfo is a separate static class holding a title and a url.
 */
package com.weldelia.dudubusapk.bean;

public class StartPage {

    public StartPageData data;

    public String info;

    public String result;

    public static class WebInfo {
        public String web_title;
        public String web_url;
    }

    public static class StartPageData {
        public String type;
        public String url;
        public String wait_time;
        public int update_time;
        public String show_time;
        public String web_info;
    }
}
