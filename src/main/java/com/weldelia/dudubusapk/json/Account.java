/*
 * Holds one user's account record as plain String fields plus a nested RechargeGift, each with a
 * getter and setter. Nothing is computed or checked here, so amounts such as balance and consume
 * stay text and must be parsed by whoever reads them.
 */
package com.weldelia.dudubusapk.json;

/**
 * 账户相关json
 * 
 */
public class Account {
	/** 账户密码，非0则表示设置过密码 */
	private String pay_password;
	/** 不可用余额（元） */
	private String unable_balance;
	/** 账户消费（元） */
	private String consume;
	/** 用户身份等级 */
	private String level;
	/** 账户标示（0竞拍标示，1充值标示） */
	private String flag;
	/** 用户Id */
	private String ltb_user_id;
	/** 生成的账户Id */
	private String ltb_account_id;
	/** 账户金额（单位：元） */
	private String balance;

	/**
	 * Recharge configuration nested in the account record; it stays null unless it is set or
	 * supplied with the account data.
	 */
	private RechargeGift recharge_config;

	/**
	 * Returns the stored text unchanged; per the field note, any value other than "0" means a
	 * password was set, so callers compare strings, not numbers.
	 */
	public String getPay_password() {
		return pay_password;
	}

	public void setPay_password(String pay_password) {
		this.pay_password = pay_password;
	}

	public String getUnable_balance() {
		return unable_balance;
	}

	public void setUnable_balance(String unable_balance) {
		this.unable_balance = unable_balance;
	}

	public String getConsume() {
		return consume;
	}

	public void setConsume(String consume) {
		this.consume = consume;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLtb_account_id() {
		return ltb_account_id;
	}

	public void setLtb_account_id(String ltb_account_id) {
		this.ltb_account_id = ltb_account_id;
	}

	public String getLtb_user_id() {
		return ltb_user_id;
	}

	public void setLtb_user_id(String ltb_user_id) {
		this.ltb_user_id = ltb_user_id;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public RechargeGift getRecharge_config() {
		return recharge_config;
	}

	public void setRecharge_config(RechargeGift recharge_config) {
		this.recharge_config = recharge_config;
	}

}
