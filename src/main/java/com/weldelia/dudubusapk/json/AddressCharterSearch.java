/*
 * Adds province, city and district strings, each with a getter and setter, to what AddressSearch
 * holds; all three stay null until set.
 */
package com.weldelia.dudubusapk.json;

/**
 * 包车地址搜索: AddressSearch 加上省、市、区
 */
public class AddressCharterSearch extends AddressSearch {

	private String province;
	private String city;
	private String district;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

}
