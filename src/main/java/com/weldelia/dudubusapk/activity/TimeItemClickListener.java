/*
 * Shows the tapped departure time, closes the time popup and reloads ticket counts; the text is
 * set first because the handler matches counts against the shown time.
 */
package com.weldelia.dudubusapk.activity;

import android.view.View;
import android.widget.AdapterView;

/** 选择发车时间后关闭弹出层, 再取该班次的余票 */
class TimeItemClickListener implements AdapterView.OnItemClickListener {
	private final SurroundingActivity host;

	TimeItemClickListener(SurroundingActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		host.timeText.setText((String) parent.getItemAtPosition(position));
		host.timePopup.dismiss();
		host.loadTicketLeft();
	}
}
