/*
 * Plain stand-in for the Umeng social-share SDK (com.umeng.socialize), which no registry serves:
 * sharing to QQ and WeChat is not rebuilt. Written from the app's calls; no platform is reached,
 * so each share ends in the listener's onError.
 */
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, by its URL. */
public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
