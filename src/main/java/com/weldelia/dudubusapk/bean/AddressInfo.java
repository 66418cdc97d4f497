/*
 * Serializable holder pairing an address text with its latitude and longitude strings.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

public class AddressInfo implements Serializable {

	public String address;
	public String lat;
	public String lng;

}
