/*
 * BaseModel plus a static DataBean holding one reg string.
 */
package com.weldelia.dudubusapk.bean;

/**
 * 返回的注册用户
 */
public class IsRegUser extends BaseModel {
    public DataBean data;

    public static class DataBean {

        public String reg;

    }
}
