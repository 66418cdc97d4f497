/*
 * Fills SearchLineActivity's start and end from a tapped search-history row. The row is marked
 * selected in the adapter. Both places' names, details and coordinates are copied into host
 * fields, and the two edits then show the place names.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldelia.json.SearchHistory;

/** 点一条搜索历史: 填回出发地和目的地 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchLineActivity host;

    HistoryItemClickListener(SearchLineActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchHistory history = (SearchHistory) parent.getItemAtPosition(position);
        host.historyAdapter.setSelectedPosition(position);
        host.historyAdapter.notifyDataSetChanged();
        host.startAddress = history.getStart_place();
        host.startDetail = history.getFrom_place();
        // History keeps coordinates as strings, and Double.parseDouble throws on null or
        // non-numeric text, so every saved row needs valid numbers.
        host.startLat = Double.parseDouble(history.getStart_lat());
        host.startLng = Double.parseDouble(history.getStart_lng());
        host.endAddress = history.getEnd_place();
        host.endDetail = history.getTo_place();
        host.endLat = Double.parseDouble(history.getEnd_lat());
        host.endLng = Double.parseDouble(history.getEnd_lng());
        host.startEdit.setText(host.startAddress);
        host.endEdit.setText(host.endAddress);
    }
}
