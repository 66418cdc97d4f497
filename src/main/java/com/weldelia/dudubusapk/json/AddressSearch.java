/*
 * Holds one address search result: a map SDK LatLng position plus name, detail and note strings,
 * each with a plain getter and setter.
 */
package com.weldelia.dudubusapk.json;

import com.baidu.mapapi.model.LatLng;

public class AddressSearch {

	/**
	 * Null until setLatLng is called; no default position is supplied.
	 */
	private LatLng latLng;
	private String addressDetail;
	private String addressName;
	/** 地址备注 */
	private String showDetail;

	public void setShowDetail(String showDetail) {
		this.showDetail = showDetail;
	}

	public String getShowDetail() {
		return showDetail;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

}
