/*
 * Share data: web title, url and content Strings, plus an int show.
 */
package com.weldelia.dudubusapk.bean;

public class WebShareModel {

    public String web_title;
    public String web_url;
    public String web_content;
    public int show;
}
