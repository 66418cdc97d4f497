/*
 * Keeps the submit button's enabled state equal to the checkbox state, so unchecking the agreement
 * disables submitting again.
 */
package com.weldelia.dudubusapk.activity;

import android.widget.CompoundButton;

/** 勾选协议后才能提交包车 */
class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final ScheduleBusActivity host;

    AgreeCheckListener(ScheduleBusActivity host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.submitButton.setEnabled(isChecked);
    }
}
