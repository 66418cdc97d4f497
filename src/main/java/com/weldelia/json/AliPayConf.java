package com.weldelia.json;

public class AliPayConf {
	/**
	 * Fields have package access, so classes in com.weldelia.json can read and change them without
	 * going through the accessors.
	 */
	String PARTNER;
	String RSA_PRIVATE;
	String RSA_PUBLIC;
	String SELLER;
	public String getPARTNER() {
		return PARTNER;
	}
	public String getRSA_PRIVATE() {
		return RSA_PRIVATE;
	}
	public String getRSA_PUBLIC() {
		return RSA_PUBLIC;
	}
	public String getSELLER() {
		return SELLER;
	}
	public void setPARTNER(String pARTNER) {
		PARTNER = pARTNER;
	}
	public void setRSA_PRIVATE(String rSAPRIVATE) {
		RSA_PRIVATE = rSAPRIVATE;
	}
	public void setRSA_PUBLIC(String rSAPUBLIC) {
		RSA_PUBLIC = rSAPUBLIC;
	}
	public void setSELLER(String sELLER) {
		SELLER = sELLER;
	}
	
	

}
