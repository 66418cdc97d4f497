/*
 * Carries four text values, two plain and two ending in _url, through getters and setters that
 * only store and return them. Unlike RechargeGift, it is not Serializable.
 */
package com.weldelia.json;

public class RechargeInfo {
	
	/**
	 * Nothing checks that a _url field holds a well-formed address; each value is returned exactly
	 * as it was set.
	 */
	private String recharge_banner;
	private String recharge_banner_url;
	private String recharge_rule;
	private String recharge_rule_url;
	
	public String getRecharge_banner() {
		return recharge_banner;
	}
	public String getRecharge_banner_url() {
		return recharge_banner_url;
	}
	public String getRecharge_rule() {
		return recharge_rule;
	}
	public String getRecharge_rule_url() {
		return recharge_rule_url;
	}
	public void setRecharge_banner(String recharge_banner) {
		this.recharge_banner = recharge_banner;
	}
	public void setRecharge_banner_url(String recharge_banner_url) {
		this.recharge_banner_url = recharge_banner_url;
	}
	public void setRecharge_rule(String recharge_rule) {
		this.recharge_rule = recharge_rule;
	}
	public void setRecharge_rule_url(String recharge_rule_url) {
		this.recharge_rule_url = recharge_rule_url;
	}
	
	

}
