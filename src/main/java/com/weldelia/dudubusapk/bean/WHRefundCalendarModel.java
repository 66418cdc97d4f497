/*
 * Serializable wrapper that carries a RefundCalDetail as data, with result and info strings.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

public class WHRefundCalendarModel implements Serializable {

    public String result;

    public String info;

    public RefundCalDetail data;
}
