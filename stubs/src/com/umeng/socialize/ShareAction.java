/*
 * Plain stand-in for the Umeng social-share SDK (com.umeng.socialize), which no registry serves:
 * sharing to QQ and WeChat is not rebuilt. Written from the app's calls; no platform is reached,
 * so each share ends in the listener's onError.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/** One share, built step by step and sent by share(). */
public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    /** No platform can be reached here, so the share fails. */
    public void share() {
        if (callback != null) {
            callback.onError(platform, new UnsupportedOperationException(platform + " sharing is not available on this device"));
        }
    }
}
