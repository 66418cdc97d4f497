/*
 * Plain stand-in for the Umeng social-share SDK (com.umeng.socialize), which no registry serves:
 * sharing to QQ and WeChat is not rebuilt. Written from the app's calls; no platform is reached,
 * so each share ends in the listener's onError.
 */
package com.umeng.socialize.bean;

/** The platforms the app shares to. */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
