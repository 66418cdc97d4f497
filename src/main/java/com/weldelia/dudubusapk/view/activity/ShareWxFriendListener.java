/*
 * Closes the share popup and passes the stored purchase share data to shareToWeixin with 0, where
 * ShareMomentsListener passes 1.
 */
package com.weldelia.dudubusapk.view.activity;

import android.view.View;

import com.weldelia.dudubusapk.bean.ShareResponseModel;

/** 分享给微信好友 */
class ShareWxFriendListener implements View.OnClickListener {
    private final CharteredBusBuyWaterActivity host;
    private final ShareResponseModel.BuyWaterSharePesponse data;

    ShareWxFriendListener(CharteredBusBuyWaterActivity host, ShareResponseModel.BuyWaterSharePesponse data) {
        this.host = host;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        host.sharePopup.dismiss();
        host.shareToWeixin(0, data);
    }
}
