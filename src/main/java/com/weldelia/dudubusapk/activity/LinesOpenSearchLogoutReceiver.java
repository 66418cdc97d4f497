/*
 * Finishes the search-result activity on every broadcast it gets. The intent is not inspected, so
 * registration decides which broadcasts close the screen.
 */
package com.weldelia.dudubusapk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 退出登录时关闭搜索结果页面 */
class LinesOpenSearchLogoutReceiver extends BroadcastReceiver {
    private final LinesOpenSearchResultActivity host;

    LinesOpenSearchLogoutReceiver(LinesOpenSearchResultActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        host.finish();
    }
}
