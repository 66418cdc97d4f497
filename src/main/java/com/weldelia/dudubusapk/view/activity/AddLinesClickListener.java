/*
 * Click handler that opens LinesNewAddedActivity from the unopened-lines screen.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Intent;
import android.view.View;

/** 申请新线路 */
class AddLinesClickListener implements View.OnClickListener {
    private final LinesUnopenActivity host;

    AddLinesClickListener(LinesUnopenActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Explicit intent with no extras; the host stays on the back stack.
        host.startActivity(new Intent(host, LinesNewAddedActivity.class));
    }
}
