/*
 * Wraps one WHOrderDetail as data together with result and info strings.
 */
package com.weldelia.dudubusapk.bean;

public class WHOrderDetailModel {

    public String result;
    public String info;
    public WHOrderDetail data;
}
