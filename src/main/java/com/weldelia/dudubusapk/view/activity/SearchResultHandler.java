/*
 * Shows the unopened-line search results. A message other than 1 shows its obj as a toast. Message
 * 1 clears the host's list and keeps each line whose start and end places contain the host's start
 * and end keywords. It then refreshes the adapter and shows a toast when nothing matched.
 */
package com.weldelia.dudubusapk.view.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.CustomToast2;

import java.util.List;

/** 列出起点和终点都含关键字的定制线路 */
class SearchResultHandler extends Handler {
    private final LinesUnopenSearchResultActivity host;

    SearchResultHandler(LinesUnopenSearchResultActivity host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            CustomToast2.makeText(host, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared even when obj is null, so a null result gives an empty list and the not-found
        // toast.
        host.lines.clear();
        if (msg.obj != null) {
            for (Line line : (List<Line>) msg.obj) {
                if (contains(line.getLine_start_location(), host.startLocation)
                        && contains(line.getLine_end_location(), host.endLocation)) {
                    host.lines.add(line);
                }
            }
        }
        host.adapter.setLinesListUnopenAdapter(host.lines);
        if (host.lines.isEmpty()) {
            CustomToast2.makeText(host, "没有找到相关线路", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null keyword matches every line and a null place matches none; e.g. keyword "Lake" matches
     * "East Lake", and an empty keyword matches any non-null place.
     */
    private static boolean contains(String place, String keyword) {
        return keyword == null || (place != null && place.contains(keyword));
    }
}
