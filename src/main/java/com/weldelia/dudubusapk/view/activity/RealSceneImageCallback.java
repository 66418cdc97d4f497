/*
 * Once the real-scene image finishes loading, dims the host's background to 0.3 and shows the
 * real-scene popup centred over containerLayout.
 */
package com.weldelia.dudubusapk.view.activity;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** 实景图取到后在页面中间弹出实景 */
class RealSceneImageCallback extends SimpleImageLoadingListener {
    private final LineInfoActivity host;

    RealSceneImageCallback(LineInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Skipped while the popup is already showing, so a second load neither shows it again nor
        // dims again.
        if (!host.realScenePopup.isShowing()) {
            host.backgroundAlpha(0.3f);
            host.realScenePopup.showAtLocation(host.containerLayout, Gravity.CENTER, 0, 0);
        }
    }
}
