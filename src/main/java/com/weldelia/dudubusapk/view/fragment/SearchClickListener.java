/*
 * On a click, opens SearchLineActivity from the host's activity with the extra "isOpen" set to 0.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.content.Intent;
import android.view.View;
import com.weldelia.dudubusapk.view.activity.SearchLineActivity;

/** 搜索未开通(定制)线路 */
class SearchClickListener implements View.OnClickListener {
    private final LinesUnopenFragment host;

    SearchClickListener(LinesUnopenFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.activity, SearchLineActivity.class);
        intent.putExtra("isOpen", 0);
        host.activity.startActivity(intent);
    }
}
