/*
 * A TextView that always reports itself focused, so a marquee ellipsize setting keeps scrolling
 * even when another view holds the real focus.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯效果的TextView
 */
public class MarqueeText extends TextView {  
      public MarqueeText(Context ctx)  
        {  
            super(ctx);  
        }  
        public MarqueeText(Context ctx, AttributeSet attrs)  
        {  
            super(ctx, attrs);  
        }  
        public MarqueeText(Context ctx, AttributeSet attrs, int defStyle)  
        {  
            super(ctx, attrs, defStyle);  
        }  
        @Override  
        public boolean isFocused()  
        {  
            return true;  
        }  
}
