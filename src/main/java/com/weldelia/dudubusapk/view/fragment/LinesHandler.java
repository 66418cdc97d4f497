/*
 * Handles the results that LoadLinesThread posts. Every message first ends the list's refresh and
 * load-more states. Only what == 1 with a non-null list changes data: the new tail is appended,
 * the cache is updated and the adapter is refilled.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.weldelia.dudubusapk.json.Line;

import java.util.List;

/** 加载更多的结果: 只追加列表里还没有的线路 */
class LinesHandler extends Handler {
    private final LinesUnopenTypeFragment host;

    LinesHandler(LinesUnopenTypeFragment host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        host.listView.stopRefresh();
        host.listView.stopLoadMore();
        if (msg.what == 1 && msg.obj != null) {
            List<Line> data = (List<Line>) msg.obj;
            // The returned data is treated as the full list from the start, and only the part
            // beyond the current size is appended. With 10 lines held and 15 returned, items 10 to
            // 14 are added; with 8 returned, min gives the range 8..8 and nothing is added.
            host.lines.addAll(data.subList(Math.min(host.lines.size(), data.size()), data.size()));
            host.copyLinesToCache();
            host.adapter.setLinesListUnopenAdapter(host.lines);
        }
    }
}
