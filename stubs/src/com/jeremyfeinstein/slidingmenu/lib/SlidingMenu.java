/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * serves as a jar or AAR: a FrameLayout that holds the content and, above it on the left, a menu
 * four fifths of the width wide that slides in over the content and out again. A tap on the
 * uncovered content closes the open menu. Only the members the app calls.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    private static final int DURATION_MS = 250;

    private final FrameLayout content;
    private final FrameLayout menu;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        menu = new FrameLayout(context);
        // Touches on the menu stay there and do not reach the content below it.
        menu.setClickable(true);
        menu.setVisibility(INVISIBLE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(int layoutResId) {
        content.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, content, true);
    }

    public void setMenu(int layoutResId) {
        menu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menu, true);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** Opens the menu when it is closed and closes it when it is open. */
    public void toggle(boolean animate) {
        menuShowing = !menuShowing;
        final boolean open = menuShowing;
        float target = open ? 0 : -menuWidth();
        menu.animate().cancel();
        menu.setVisibility(VISIBLE);
        if (animate) {
            menu.animate().translationX(target).setDuration(DURATION_MS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    menu.setVisibility(open ? VISIBLE : INVISIBLE);
                }
            });
        } else {
            menu.setTranslationX(target);
            menu.setVisibility(open ? VISIBLE : INVISIBLE);
        }
    }

    private int menuWidth() {
        return (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels) * 4 / 5;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() * 4 / 5;
        menu.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        if (!menuShowing && menu.getVisibility() != VISIBLE) {
            menu.setTranslationX(-width);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return menuShowing && ev.getX() > menu.getWidth() + menu.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!menuShowing) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            toggle(true);
        }
        return true;
    }
}
