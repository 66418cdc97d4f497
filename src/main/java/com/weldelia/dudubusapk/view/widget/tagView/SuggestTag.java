/*
 * Serializable holder for a suggestion response: result and info strings plus a list of Tag
 * entries, each with an id, a title and a checked flag. It also carries three drawable resource
 * ids, set and read through plain accessors.
 */
package com.weldelia.dudubusapk.view.widget.tagView;

import java.io.Serializable;
import java.util.ArrayList;

public class SuggestTag implements Serializable {

    private static final long serialVersionUID = 2684657309332033242L;

    /**
     * Non-static inner class, so each Tag must be created through an enclosing SuggestTag
     * instance. TagListView reads isChecked once, when it inflates a tag, to pick the checked or
     * normal style.
     */
    public class Tag {
        public int suggest_id;
        public String suggest_title;
        // 加入选中属性
        public boolean isChecked = false;
    }

    public String result;
    public String info;
    public ArrayList<Tag> data;

    /**
     * Each of the three resource ids stays 0 until its setter is called.
     */
    private int backgroundResId;
    private int leftDrawableResId;
    private int rightDrawableResId;

    /**
     * @return the backgroundResId
     */
    public int getBackgroundResId() {
        return backgroundResId;
    }

    /**
     * @return the leftDrawableResId
     */
    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    /**
     * @return the rightDrawableResId
     */
    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    /**
     * @param backgroundResId
     *            the backgroundResId to set
     */
    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    /**
     * @param leftDrawableResId
     *            the leftDrawableResId to set
     */
    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    /**
     * @param rightDrawableResId
     *            the rightDrawableResId to set
     */
    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

}
