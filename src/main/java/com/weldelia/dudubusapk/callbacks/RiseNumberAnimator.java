/*
 * Setters for an int or float target, a duration and a RiseNumberTextView end listener, plus
 * start.
 */
package com.weldelia.dudubusapk.callbacks;

import com.weldelia.dudubusapk.view.widget.RiseNumberTextView;

public interface RiseNumberAnimator {

    public void withNumber(int number);
    public void withNumber(float number);
    public void setDuration(long duration);
    public void start();
    public void setOnEndListener(RiseNumberTextView.EndListener callback);
}
