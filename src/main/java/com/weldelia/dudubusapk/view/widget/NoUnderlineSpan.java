/*
 * A span that draws its text in the paint's link color with underlining switched off.
 */
package com.weldelia.dudubusapk.view.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 特殊处理下划线
 */
public class NoUnderlineSpan extends UnderlineSpan {  
	  
    @Override  
    public void updateDrawState(TextPaint ds) {  
        ds.setColor(ds.linkColor);  
        ds.setUnderlineText(false);  
    }  
  
}
