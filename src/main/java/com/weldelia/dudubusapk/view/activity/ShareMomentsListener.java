/*
 * Closes the share popup, then calls shareToWeixin with 1 and the purchase share data this
 * listener was built with; ShareWxFriendListener does the same with 0.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import com.weldelia.dudubusapk.bean.ShareResponseModel;

/** 分享到微信朋友圈 */
class ShareMomentsListener implements View.OnClickListener {
    private final CharteredBusBuyWaterActivity host;
    private final ShareResponseModel.BuyWaterSharePesponse data;

    ShareMomentsListener(CharteredBusBuyWaterActivity host, ShareResponseModel.BuyWaterSharePesponse data) {
        this.host = host;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        host.sharePopup.dismiss();
        host.shareToWeixin(1, data);
    }
}
