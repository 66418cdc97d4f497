/*
 * A FlowLayout that shows SuggestTag.Tag entries as TagView children and keeps mTags in the same
 * order as the children it adds. Each tag is inflated from a layout, styled by its isChecked flag
 * and linked to its view with setTag. Clicks come back through this view's onClick, which looks up
 * the tag and forwards it to the OnTagClickListener. setTags replaces everything, addTag appends,
 * and removeTag finds the child through its tag object.
 */
package com.weldelia.dudubusapk.view.widget.tagView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.weldelia.dodobusapk.R;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends FlowLayout implements View.OnClickListener {

    private boolean mIsDeleteMode;
    private int mTagViewBackgroundResId;
    private int mTagViewTextColorResId;
    /**
     * getTags hands out this live list, not a copy, so outside changes to it affect later
     * removeTag calls.
     */
    private final List<SuggestTag.Tag> mTags = new ArrayList<SuggestTag.Tag>();

    private OnTagClickListener mOnTagClickListener;

    public TagListView(Context context) {
        super(context);
        init();
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onClick(View v) {
        // The cast relies on inflateTagView having stored the Tag as the view tag; clicks from
        // other child types are ignored.
        if (v instanceof TagView) {
            SuggestTag.Tag tag = (SuggestTag.Tag) v.getTag();
            Log.e("TAG----111", String.valueOf(tag.suggest_title));
            if (mOnTagClickListener != null) {
                Log.e("TAG----", String.valueOf(tag.suggest_title));
                mOnTagClickListener.onTagClick((TagView) v, tag);
            }
        }
    }

    private void init() {
    }

    @SuppressLint("ResourceAsColor")
    private void inflateTagView(SuggestTag.Tag tag, boolean isDeletable) {
        // Inflated with a null parent, so layout params on the XML root are not applied and
        // addView decides them.
        TagView tagView = (TagView) View.inflate(getContext(), R.layout.tag_view, null);

        // A null title keeps the layout's default text; other titles are trimmed of surrounding
        // whitespace.
        if (tag.suggest_title != null) {
            tagView.setText(tag.suggest_title.trim());
        }

        tagView.setTag(tag);
        tagView.setChecked(tag.isChecked);
        tagView.setCheckEnable(isDeletable);

        // The style is picked once, here. Changing tag.isChecked later does not restyle the view
        // unless the tag is added again.
        if (tagView.isChecked()) {
            tagView.setBackgroundResource(R.drawable.tag_checked_pressed);
            tagView.setTextColor(getResources().getColor(R.color.cff4a39));
        } else {
            tagView.setBackgroundResource(R.drawable.tag_checked_normal);
            tagView.setTextColor(getResources().getColor(R.color.cc9c9d0));
        }

        tagView.setOnClickListener(this);

        addView(tagView);
    }

    public void addTag(SuggestTag.Tag tag) {
        addTag(tag, false);
    }

    public void addTag(SuggestTag.Tag tag, boolean isDeletable) {
        mTags.add(tag);
        inflateTagView(tag, isDeletable);
    }

    public void addTags(List<SuggestTag.Tag> tags) {
        addTags(tags, false);
    }

    public void addTags(List<SuggestTag.Tag> tags, boolean isDeletable) {
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), isDeletable);
        }
    }

    public List<SuggestTag.Tag> getTags() {
        return mTags;
    }

    /**
     * findViewWithTag matches with equals. Tag does not override equals, so only the same Tag
     * instance is found.
     */
    public View getViewByTag(SuggestTag.Tag tag) {
        return findViewWithTag(tag);
    }

    public void removeTag(SuggestTag.Tag tag) {
        mTags.remove(tag);
        removeView(getViewByTag(tag));
    }

    public void setDeleteMode(boolean flg) {
        mIsDeleteMode = flg;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setTagViewBackgroundRes(int resid) {
        mTagViewBackgroundResId = resid;
    }

    public void setTagViewTextColorRes(int resid) {
        mTagViewTextColorResId = resid;
    }

    /**
     * This overload passes isDeletable true, whereas the single-argument addTag and addTags pass
     * false.
     */
    public void setTags(List<? extends SuggestTag.Tag> tags) {
        setTags(tags, true);
    }

    public void setTags(List<? extends SuggestTag.Tag> tags, boolean isDeletable) {
        // Both the children and mTags are cleared before refilling, so the two stay in the same
        // order.
        removeAllViews();
        mTags.clear();
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), isDeletable);
        }
    }

    public static interface OnTagClickListener {
        public void onTagClick(TagView view, SuggestTag.Tag tag);
    }

    public static interface OnTagCheckedChangedListener {
        public void onTagCheckedChanged(TagView tagView, SuggestTag.Tag tag);
    }
}
