/*
 * Fetches the whole list for the fragment's line type, user and city, then cuts the requested page
 * out of it on the client. It posts the page to the fragment's uiHandler under the chosen code, or
 * posts the error text under 0.
 */
package com.weldelia.dodobusapk.fragment;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/** 取该类型的已开通线路中从offset起的pageSize条, 交给LinesUiHandler追加 */
class LinesLoadTask implements Runnable {
	private final LinesOpenTypeFragment host;
	private final int offset;
	private final int pageSize;
	private final int what;

	LinesLoadTask(LinesOpenTypeFragment host, int offset, int pageSize) {
		// Without a code, the page is posted as 2, which LinesUiHandler appends to the list.
		this(host, offset, pageSize, 2);
	}

	LinesLoadTask(LinesOpenTypeFragment host, int offset, int pageSize, int what) {
		this.host = host;
		this.offset = offset;
		this.pageSize = pageSize;
		this.what = what;
	}

	@Override
	public void run() {
		ApiRequests.getLines(new ResponseCallback<LineResponseModel.LineResponse>() {
			@Override
			public void onResponse(LineResponseModel.LineResponse response) {
				// A null data field is treated as no lines, which yields an empty page instead of
				// an exception.
				List<Line> all = response.getData() == null ? new ArrayList<Line>() : response.getData();
				int from = Math.min(offset, all.size());
				// Both ends are clamped. With 25 lines, offset 20 and pageSize 10 give indexes 20
				// to 25, which is five lines. Offset 30 gives an empty page. The copy detaches the
				// page from the response list.
				ArrayList<Line> page = new ArrayList<Line>(all.subList(from, Math.min(from + pageSize, all.size())));
				host.uiHandler.obtainMessage(what, page).sendToTarget();
			}

			@Override
			public void onError(String msg, Exception e) {
				host.uiHandler.obtainMessage(0, msg).sendToTarget();
			}
		}, 1, host.lineType, host.userId, host.city);
	}
}
