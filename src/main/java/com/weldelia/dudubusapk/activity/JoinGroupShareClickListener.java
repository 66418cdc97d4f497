/*
 * Does nothing until the QR bitmap has been loaded. After that, each click builds a new share
 * popup anchored on the QR container and hands it the bitmap.
 */
package com.weldelia.dudubusapk.activity;

import android.view.View;

import com.weldelia.dudubusapk.view.widget.SharePopupwindow;

/** 把加载好的群二维码图片分享给微信好友 */
class JoinGroupShareClickListener implements View.OnClickListener {
    private final JoinGroupActivity host;

    JoinGroupShareClickListener(JoinGroupActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.qrBitmap != null) {
            new SharePopupwindow(host, host.qrContainer).setWXSharePic(host.qrBitmap);
        }
    }
}
