/*
 * Swaps start and end on the search screen: the two text fields, their latitude and longitude, and
 * their address names and details.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

/** 交换出发地和目的地 */
class ReverseClickListener implements View.OnClickListener {
    private final SearchLineActivity host;

    ReverseClickListener(SearchLineActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Each pair goes through a temporary, because the start value is overwritten before it is
        // copied to end.
        CharSequence text = host.startEdit.getText();
        host.startEdit.setText(host.endEdit.getText());
        host.endEdit.setText(text);
        double lat = host.startLat, lng = host.startLng;
        host.startLat = host.endLat;
        host.startLng = host.endLng;
        host.endLat = lat;
        host.endLng = lng;
        String name = host.startAddress, detail = host.startDetail;
        host.startAddress = host.endAddress;
        host.startDetail = host.endDetail;
        host.endAddress = name;
        host.endDetail = detail;
    }
}
