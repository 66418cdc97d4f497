/*
 * Opens the ticket-purchase screen for the clicked line and sends its line id and its from and to
 * site ids as intent extras.
 */
package com.weldelia.dodobusapk.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.view.activity.WHTicketBuyInfoActivity;

/** 点一条线路进入购票详情 */
class LineItemClickListener implements AdapterView.OnItemClickListener {
	private final LinesOpenTypeFragment host;

	LineItemClickListener(LinesOpenTypeFragment host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有头尾视图, 按位置取到的才是线路
		Object item = parent.getItemAtPosition(position);
		// A header, footer or any other item that is not a Line is ignored, so clicks outside the
		// line rows do nothing.
		if (item instanceof Line) {
			Line line = (Line) item;
			Intent intent = new Intent(host.activity, WHTicketBuyInfoActivity.class);
			intent.putExtra("line_id", line.getLtb_line_id());
			intent.putExtra("from_site_id", line.from_site_id);
			intent.putExtra("to_site_id", line.to_site_id);
			// The activity is started through the fragment, so the fragment must be attached when
			// the click arrives.
			host.startActivity(intent);
		}
	}
}
