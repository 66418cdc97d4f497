/*
 * Ties the host's launchButton to the checkbox on every change: checked enables it and unchecked
 * disables it.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.widget.CompoundButton;

/** 勾选后才能提交包车 */
class InvoiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final ScheduleBusFragment host;

    InvoiceCheckListener(ScheduleBusFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.launchButton.setEnabled(isChecked);
    }
}
