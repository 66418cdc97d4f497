/*
 * Applies LinesLoadTask results on the handler's thread. Code 0 shows the error as a toast, code 1
 * replaces the fragment's lines, and any other code appends. The adapter then receives the whole
 * accumulated list.
 */
package com.weldelia.dodobusapk.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.view.adapter.LineAdapter;

import java.util.List;

/** 线路结果: 1 第一页(替换列表), 2 下一页(追加), 0 失败 */
class LinesUiHandler extends Handler {
	private final LinesOpenTypeFragment host;

	LinesUiHandler(LinesOpenTypeFragment host) {
		this.host = host;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// This is stopped first so the pull-to-refresh indicator ends on failure as well as on
		// success.
		host.refreshListView.onRefreshComplete();
		if (msg.what == 0) {
			if (host.activity != null) {
				CustomToast2.makeText(host.activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (msg.what == 1) {
			host.lines.clear();
		}
		host.lines.addAll((List<Line>) msg.obj);
		// The adapter is created and attached only on the first result. Later results reuse it.
		if (host.lineAdapter == null) {
			host.lineAdapter = new LineAdapter(host.activity);
			host.listView.setAdapter(host.lineAdapter);
		}
		host.lineAdapter.updateLines(host.lines, false, null);
		host.refreshListView.setVisibility(View.VISIBLE);
	}
}
