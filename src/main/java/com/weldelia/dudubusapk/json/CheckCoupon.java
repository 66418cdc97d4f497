/*
 * Holds a coupon validity flag as a string, not a boolean.
 */
package com.weldelia.dudubusapk.json;

public class CheckCoupon {

	/** 表示是否可用 */
	private String is_valid;

	public String getIs_valid() {
		return is_valid;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}

}
