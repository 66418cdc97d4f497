/*
 * Holds one stored alarm, with its trigger time, message and type, and checks whether it should
 * still be kept.
 */
package com.weldelia.dudubusapk.alarms;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class AlarmEntry implements Serializable {

	private static final long serialVersionUID = 7526472295622776147L;

	public int type;
	public String message;

	public AlarmEntry(long time, String message, int type) {
		this.time = new Date(time);
		this.message = message;
		this.type = type;
	}

	public Date time;

	/**
	 * A once alarm is valid until its time passes. Any other type is valid only while the current
	 * month number equals the alarm's, and the year is ignored.
	 */
	public boolean isValid() {
		boolean valid = true;

		if (type == AlarmStore.TYPE_ONCE) {
			if ((new Date()).getTime() > time.getTime()) {
				valid = false;
			}
		}
		else {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			int currentMonth = cal.get(Calendar.MONTH);

			cal.setTime(time);
			int firedMonth = cal.get(Calendar.MONTH);

			if ( currentMonth != firedMonth )
				valid = false;
		}
		return valid;
	}
}
