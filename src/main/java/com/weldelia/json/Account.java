/*
 * Holds one account record as plain fields, one getter and one setter per field, with no checks
 * and no derived values. Every field except recharge_config is a String, so any field that a
 * caller treats as a number has to be parsed by that caller. recharge_config nests a RechargeGift
 * object instead of a flat value.
 */
package com.weldelia.json;

public class Account {
	private String balance;
	private String consume;
	private String flag;
	private String level;
	private String ltb_account_id;
	private String ltb_user_id;
	private String pay_password;
	/**
	 * The only field that is not a String. It stays null until setRecharge_config is called, so
	 * callers must check for null before reading it.
	 */
	private RechargeGift recharge_config;
	private String unable_balance;

	/**
	 * The public no-argument constructor lets code create an empty instance and then fill it
	 * through the setters. Every field starts as null.
	 */
	public Account() {
		super();
	}

	public String getBalance() {
		return balance;
	}

	public String getConsume() {
		return consume;
	}

	public String getFlag() {
		return flag;
	}

	public String getLevel() {
		return level;
	}

	public String getLtb_account_id() {
		return ltb_account_id;
	}

	public String getLtb_user_id() {
		return ltb_user_id;
	}

	public String getPay_password() {
		return pay_password;
	}

	public RechargeGift getRecharge_config() {
		return recharge_config;
	}

	public String getUnable_balance() {
		return unable_balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setConsume(String consume) {
		this.consume = consume;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLtb_account_id(String ltb_account_id) {
		this.ltb_account_id = ltb_account_id;
	}

	public void setLtb_user_id(String ltb_user_id) {
		this.ltb_user_id = ltb_user_id;
	}

	public void setPay_password(String pay_password) {
		this.pay_password = pay_password;
	}

	public void setRecharge_config(RechargeGift recharge_config) {
		this.recharge_config = recharge_config;
	}

	public void setUnable_balance(String unable_balance) {
		this.unable_balance = unable_balance;
	}

}
