/*
 * Holds recharge gift settings: two parallel sets of six fields named one to six, one set of
 * values and one of recharges, plus a start and an end. All are text, with plain getters and
 * setters. The class implements Serializable, so an instance can go through Java object
 * serialization, and its field list becomes part of the stored form.
 */
package com.weldelia.dudubusapk.json;

import java.io.Serializable;

public class RechargeGift implements Serializable{
	/**
	 * A fixed UID keeps streams written by one build readable by another after compatible changes,
	 * such as adding a field. Changing this number makes older serialized instances fail with
	 * InvalidClassException when read.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The six *_value fields and the six recharge_* fields pair up by name only. Nothing here
	 * keeps them aligned, so a consumer treating them as tiers must read each pair by its names.
	 */
	private String one_value;
	private String two_value;
	private String three_value;
	private String four_value;
	private String five_value;
	private String six_value;
	/**
	 * recharge_start and recharge_end are plain strings. Any date parsing or range check happens
	 * outside this class.
	 */
	private String recharge_start;
	private String recharge_end;
	private String recharge_one;
	private String recharge_two;
	private String recharge_three;
	private String recharge_four;
	private String recharge_five;
	private String recharge_six;

	public String getOne_value() {
		return one_value;
	}

	public void setOne_value(String one_value) {
		this.one_value = one_value;
	}

	public String getTwo_value() {
		return two_value;
	}

	public void setTwo_value(String two_value) {
		this.two_value = two_value;
	}

	public String getThree_value() {
		return three_value;
	}

	public void setThree_value(String three_value) {
		this.three_value = three_value;
	}

	public String getFour_value() {
		return four_value;
	}

	public void setFour_value(String four_value) {
		this.four_value = four_value;
	}

	public String getFive_value() {
		return five_value;
	}

	public void setFive_value(String five_value) {
		this.five_value = five_value;
	}

	public String getSix_value() {
		return six_value;
	}

	public void setSix_value(String six_value) {
		this.six_value = six_value;
	}

	public String getRecharge_start() {
		return recharge_start;
	}

	public void setRecharge_start(String recharge_start) {
		this.recharge_start = recharge_start;
	}

	public String getRecharge_end() {
		return recharge_end;
	}

	public void setRecharge_end(String recharge_end) {
		this.recharge_end = recharge_end;
	}

	public String getRecharge_one() {
		return recharge_one;
	}

	public void setRecharge_one(String recharge_one) {
		this.recharge_one = recharge_one;
	}

	public String getRecharge_two() {
		return recharge_two;
	}

	public void setRecharge_two(String recharge_two) {
		this.recharge_two = recharge_two;
	}

	public String getRecharge_three() {
		return recharge_three;
	}

	public void setRecharge_three(String recharge_three) {
		this.recharge_three = recharge_three;
	}

	public String getRecharge_four() {
		return recharge_four;
	}

	public void setRecharge_four(String recharge_four) {
		this.recharge_four = recharge_four;
	}

	public String getRecharge_five() {
		return recharge_five;
	}

	public void setRecharge_five(String recharge_five) {
		this.recharge_five = recharge_five;
	}

	public String getRecharge_six() {
		return recharge_six;
	}

	public void setRecharge_six(String recharge_six) {
		this.recharge_six = recharge_six;
	}
}
