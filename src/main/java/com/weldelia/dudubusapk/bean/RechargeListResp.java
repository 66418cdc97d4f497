/*
 * Wraps a list of RechargeDetail entries together with result and info strings.
 */
package com.weldelia.dudubusapk.bean;

import java.util.ArrayList;

public class RechargeListResp {

	public String result;

	public String info;

	public ArrayList<RechargeDetail> data;
}
