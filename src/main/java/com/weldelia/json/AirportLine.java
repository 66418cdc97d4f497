/*
 * Bundles an airport line's data: a list of AirportLineAllLineID, a list of AirportLinePoint, a
 * date, and one nested AirportLeftTicket. The date here and the date inside leftticket are stored
 * separately, and nothing keeps the two in step.
 */
package com.weldelia.json;

import java.util.List;

public class AirportLine {
	private List<AirportLineAllLineID> all_line_id;
	private List<AirportLinePoint> basic;
	private String date;
	private AirportLeftTicket leftticket;
	
	
	public List<AirportLineAllLineID> getAll_line_id() {
		return all_line_id;
	}
	public List<AirportLinePoint> getBasic() {
		return basic;
	}
	public String getDate() {
		return date;
	}
	public AirportLeftTicket getLeftticket() {
		return leftticket;
	}
	public void setAll_line_id(List<AirportLineAllLineID> all_line_id) {
		this.all_line_id = all_line_id;
	}
	public void setBasic(List<AirportLinePoint> basic) {
		this.basic = basic;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setLeftticket(AirportLeftTicket leftticket) {
		this.leftticket = leftticket;
	}
	
	
	
}
