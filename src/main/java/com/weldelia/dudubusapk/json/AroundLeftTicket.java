/*
 * Wraps a single remaining-ticket count, held as a string.
 */
package com.weldelia.dudubusapk.json;

public class AroundLeftTicket {

	private String leftticket;

	public String getLeftticket() {
		return leftticket;
	}

	public void setLeftticket(String leftticket) {
		this.leftticket = leftticket;
	}

}
