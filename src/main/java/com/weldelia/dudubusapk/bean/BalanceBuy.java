/*
 * Holds a server reply's result, data and info strings as public fields, with getters for result
 * and info only.
 */
package com.weldelia.dudubusapk.bean;

public class BalanceBuy
{
	public String result;
	public String data;
	public String info;

	public String getResult() {
		return result;
	}

	public String getInfo() {
		return info;
	}
}
