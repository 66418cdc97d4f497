/*
 * Starts a line search from the two place fields. If either field is empty, a toast is shown and
 * nothing else happens. With openState 1, the pair is saved to search history and
 * LineSearchResultActivityV2 gets both coordinates as strings plus the names and details. Any
 * other state sends only the typed place names to LinesUnopenSearchResultActivity.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.view.View;

/** 搜索: 已开通的记入搜索历史并查线路, 未开通的按起终点名查定制线路 */
class SearchButtonListener implements View.OnClickListener {
    private final SearchLineActivity host;

    SearchButtonListener(SearchLineActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String start = host.startEdit.getText().toString().trim();
        String end = host.endEdit.getText().toString().trim();
        // Checked after trim, so a field holding only spaces counts as empty.
        if ("".equals(start) || "".equals(end)) {
            host.showToast("请选择出发地和目的地");
            return;
        }
        Intent intent = new Intent();
        if (host.openState == 1) {
            // Coordinates become strings by concatenation, e.g. 30.52 gives "30.52"; the same
            // conversion feeds both the history and the extras.
            host.historyDao.saveSearchHistory(host.startLat + "", host.startLng + "", host.startAddress, host.startDetail,
                    host.endLat + "", host.endLng + "", host.endAddress, host.endDetail);
            intent.setClass(host, LineSearchResultActivityV2.class);
            intent.putExtra("startLatitude", host.startLat + "");
            intent.putExtra("startLongitude", host.startLng + "");
            intent.putExtra("startAddressName", host.startAddress);
            intent.putExtra("startAddressDetail", host.startDetail);
            intent.putExtra("endLatitude", host.endLat + "");
            intent.putExtra("endLongitude", host.endLng + "");
            intent.putExtra("endAddressName", host.endAddress);
            intent.putExtra("endAddressDetail", host.endDetail);
        } else {
            intent.setClass(host, LinesUnopenSearchResultActivity.class);
            intent.putExtra("start_location", start);
            intent.putExtra("end_location", end);
        }
        host.startActivity(intent);
    }
}
