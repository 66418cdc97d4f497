/*
 * Holds payment service settings as four package-private strings: a partner ID, a seller account
 * and an RSA private and public key, each with a plain getter and setter.
 */
package com.weldelia.dudubusapk.json;

public class AliPayConf {

	/** 合作身份者id */
	String PARTNER;
	/** 收款支付宝账号 */
	String SELLER;
	/** 商户的私钥 */
	String RSA_PRIVATE;
	/** 支付宝的公钥 */
	String RSA_PUBLIC;

	/**
	 * The fields have no access modifier, so classes in this package can read and write them
	 * directly, bypassing these accessors.
	 */
	public String getPARTNER() {
		return PARTNER;
	}

	public void setPARTNER(String pARTNER) {
		PARTNER = pARTNER;
	}

	public String getSELLER() {
		return SELLER;
	}

	public void setSELLER(String sELLER) {
		SELLER = sELLER;
	}

	public String getRSA_PRIVATE() {
		return RSA_PRIVATE;
	}

	public void setRSA_PRIVATE(String rSA_PRIVATE) {
		RSA_PRIVATE = rSA_PRIVATE;
	}

	public String getRSA_PUBLIC() {
		return RSA_PUBLIC;
	}

	public void setRSA_PUBLIC(String rSA_PUBLIC) {
		RSA_PUBLIC = rSA_PUBLIC;
	}

}
