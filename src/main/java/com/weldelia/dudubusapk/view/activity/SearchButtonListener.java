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
        if ("".equals(start) || "".equals(end)) {
            host.showToast("请选择出发地和目的地");
            return;
        }
        Intent intent = new Intent();
        if (host.openState == 1) {
            host.historyDao.saveSearchHistory(host.startLat2 + "", host.startLng2 + "", host.startAddress, host.startDetail,
                    host.endLat2 + "", host.endLng2 + "", host.endAddress, host.endDetail);
            intent.setClass(host, LineSearchResultActivityV2.class);
            intent.putExtra("startLatitude", host.startLat2 + "");
            intent.putExtra("startLongitude", host.startLng2 + "");
            intent.putExtra("startAddressName", host.startAddress);
            intent.putExtra("startAddressDetail", host.startDetail);
            intent.putExtra("endLatitude", host.endLat2 + "");
            intent.putExtra("endLongitude", host.endLng2 + "");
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
