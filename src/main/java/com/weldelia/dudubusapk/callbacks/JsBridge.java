/*
 * Marks two string-taking methods @JavascriptInterface for calls from WebView page scripts.
 */
package com.weldelia.dudubusapk.callbacks;

import android.webkit.JavascriptInterface;

public interface JsBridge {

    @JavascriptInterface
    void md5SignFromDictionary(String params);

    /**
     * 改变titile
     */
    @JavascriptInterface
    void setNavigationBarTitle(String title);

}
