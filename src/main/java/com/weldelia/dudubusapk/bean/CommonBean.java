/*
 * Generic result, info and data wrapper; T fixes the payload type per response.
 */
package com.weldelia.dudubusapk.bean;

public class CommonBean<T> {
    public String result;
    public String info;
    public T data;
}
