/*
 * When run, requests the unopened lines of one type for the host's userId and city. It posts the
 * outcome to host.handler: what 1 with the response data on success, or an empty what 0 on error.
 * Either message stops LinesHandler's refresh and load-more states, so the list never stays stuck
 * in loading.
 */
package com.weldelia.dudubusapk.view.fragment;

import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.utils.LogUtil;

/** 加载更多: 取该类型的未开通线路, 结果交给LinesHandler */
class LoadLinesThread implements Runnable {
    private final LinesUnopenTypeFragment host;
    private final int offset;
    private final int lineType;

    LoadLinesThread(LinesUnopenTypeFragment host, int offset, int lineType) {
        this.host = host;
        this.offset = offset;
        this.lineType = lineType;
    }

    @Override
    public void run() {
        LogUtil.info(LinesUnopenTypeFragment.TAG, "load more offset=" + offset);
        ApiRequests.getLines(new ResponseCallback<LineResponseModel.LineResponse>() {
            @Override
            public void onResponse(LineResponseModel.LineResponse response) {
                // obtainMessage with sendToTarget hands the list to the handler's thread, whatever
                // thread the callback runs on.
                host.handler.obtainMessage(1, response.getData()).sendToTarget();
            }

            @Override
            public void onError(String msg, Exception e) {
                host.handler.sendEmptyMessage(0);
            }
        }, 0, lineType, host.userId, host.city);
    }
}
