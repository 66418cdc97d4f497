/*
 * On a click, opens LinesNewAddedActivity from the host fragment's activity, which must be set by
 * then.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.content.Intent;
import android.view.View;
import com.weldelia.dudubusapk.view.activity.LinesNewAddedActivity;

/** 申请新线路 */
class AddLinesClickListener implements View.OnClickListener {
    private final LinesUnopenFragment host;

    AddLinesClickListener(LinesUnopenFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.startActivity(new Intent(host.activity, LinesNewAddedActivity.class));
    }
}
