/*
 * Sets the alpha of one window. Exactly 1 makes it opaque and clears FLAG_DIM_BEHIND; any other
 * value, e.g. 0.5f, sets that alpha and adds the flag. setAttributes then applies the change.
 */
package com.weldelia.dudubusapk.utils;

import android.view.Window;
import android.view.WindowManager;

public class WindowAlphaHelper {
    private Window window;
    public WindowAlphaHelper(Window win){

        window = win;
    }

    /**
     * 设置屏幕背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

}
