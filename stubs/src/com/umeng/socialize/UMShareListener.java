/*
 * Plain stand-in for the Umeng social-share SDK (com.umeng.socialize), which no registry serves:
 * sharing to QQ and WeChat is not rebuilt. Written from the app's calls; no platform is reached,
 * so each share ends in the listener's onError.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Hears how a share ended. */
public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
