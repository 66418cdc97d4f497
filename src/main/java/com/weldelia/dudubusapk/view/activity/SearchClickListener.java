/*
 * Opens the search screen with isOpen set to 0 from the unopened lines screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.view.View;

/** 搜索未开通(定制)线路 */
class SearchClickListener implements View.OnClickListener {
    private final LinesUnopenActivity host;

    SearchClickListener(LinesUnopenActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, SearchLineActivity.class);
        intent.putExtra("isOpen", 0);
        host.startActivity(intent);
    }
}
