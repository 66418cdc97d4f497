/*
 * Serializable pair of an integer car type id and a car count.
 */
package com.weldelia.dudubusapk.bean;

import java.io.Serializable;

public class CarTypeSub implements Serializable {
	public int car_number;
	public int car_type_id;
	
}
