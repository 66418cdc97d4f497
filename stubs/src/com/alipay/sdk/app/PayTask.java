/*
 * Plain stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, which no registry serves:
 * payment services are not rebuilt. Written from the app's call; every payment answers unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers in Alipay's result form, resultStatus={..};memo={..};result={..}, always with
     * status 4000: the order was not paid.
     */
    public String pay(String orderInfo) {
        return "resultStatus={4000};memo={Alipay is not available on this device};result={}";
    }
}
