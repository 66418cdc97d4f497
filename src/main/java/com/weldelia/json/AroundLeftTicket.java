/*
 * Wraps a single leftticket string. AroundLineDetail keeps a field with the same name directly.
 */
package com.weldelia.json;

public class AroundLeftTicket {
		
	    private String leftticket;

		public String getLeftticket() {
			return leftticket;
		}

		public void setLeftticket(String leftticket) {
			this.leftticket = leftticket;
		}
		
}
