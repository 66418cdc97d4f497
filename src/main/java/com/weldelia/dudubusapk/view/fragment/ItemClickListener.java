/*
 * Handles taps on the unopened line list by opening SignUpActivity with the tapped line's
 * ltb_line_id as the extra "line_id". The item is looked up through the AdapterView, so header and
 * footer positions are accounted for.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.view.activity.SignUpActivity;

/** 点未开通线路: 去报名 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final LinesUnopenTypeFragment host;

    ItemClickListener(LinesUnopenTypeFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition skips the XListView header
        Object item = parent.getItemAtPosition(position);
        // Header and footer rows yield no Line, so taps on them are ignored.
        if (item instanceof Line) {
            Intent intent = new Intent(host.activity, SignUpActivity.class);
            intent.putExtra("line_id", ((Line) item).getLtb_line_id());
            host.startActivity(intent);
        }
    }
}
