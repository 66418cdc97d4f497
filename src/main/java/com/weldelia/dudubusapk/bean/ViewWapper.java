/*
 * Exposes a view's layout-params width and height as getter/setter pairs for a property animator.
 * Each setter writes the value into the layout params and calls requestLayout so the new size
 * takes effect. The getters return the params as set, which may be MATCH_PARENT or WRAP_CONTENT
 * rather than a measured size.
 */
package com.weldelia.dudubusapk.bean;

import android.view.View;

/**
 * 包装一个 View, 让属性动画("width"/"height")改它的布局宽高
 */
public class ViewWapper {

    private View view;

    public ViewWapper(View view) {
        this.view = view;
    }

    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        view.getLayoutParams().width = width;
        view.requestLayout();
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
