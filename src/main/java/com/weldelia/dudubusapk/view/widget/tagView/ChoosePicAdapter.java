/*
 * Shows a list of image file paths as rounded thumbnails. An entry equal to "choosePic" is drawn
 * as an add-picture button instead. Callers fill the list through setChoosePicAdapter and register
 * the two listeners. getView then decides for each bound position whether to decode a file and
 * offer a delete area, or to show the built-in drawable whose click asks for a new picture. Clicks
 * are only reported to the listeners; the adapter never edits its own list, so a caller must push
 * a new list after choosing or deleting.
 */
package com.weldelia.dudubusapk.view.widget.tagView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.utils.BitmapUtil;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.RoundImageView;

import java.util.ArrayList;

/**
 * 用于显示添加的图片
 */

public class ChoosePicAdapter extends BaseAdapter {
    private final static String TAG = ChoosePicAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Owned by the adapter: setChoosePicAdapter empties it and copies the caller's entries in, so
     * later edits to the caller's list do not show until the method is called again.
     */
    private ArrayList<String> picPathList = new ArrayList<String>();
    /** 选择图片的监听器 */
    private ChoosePicListenter mChoosePicListenter;
    /** 删除图片的监听器 */
    private DealDelPicListener mDealDelPicListener;

    public ChoosePicAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Replaces the list with a copy of the given paths. A null or empty argument leaves the list
     * empty.
     */
    public void setChoosePicAdapter(ArrayList<String> picPathList) {
        this.picPathList.clear();
        if (picPathList != null && picPathList.size() > 0) {
            this.picPathList.addAll(picPathList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return picPathList.size();
    }

    @Override
    public Object getItem(int position) {
        return picPathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_pic, parent, false);
            holder = new ViewHolder();
            holder.pic = (RoundImageView) convertView.findViewById(R.id.iv_choose_pic);
            holder.pic.setType(RoundImageView.TYPE_ROUND);
            holder.delPic = (ImageView) convertView.findViewById(R.id.iv_del_pic);
            holder.lldel = (LinearLayout) convertView.findViewById(R.id.ll_del);
            holder.llChoose = (LinearLayout) convertView.findViewById(R.id.ll_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A row is bound only when its position equals the number of children the parent already
        // holds, that is, when it is being appended in order. Calls for any other position return
        // the inflated or recycled view without a new image or listeners.
        if (parent.getChildCount() == position) {
            final String picPath = picPathList.get(position);
            LogUtil.error(TAG, "picPath = ", picPath);
            if (position == picPathList.size() - 1) {
                // For the last slot, the add image is used whenever the list does not have exactly
                // 4 entries and contains "choosePic" anywhere. For example, ["a.jpg","choosePic"]
                // gives the default image at position 1. With 4 entries, only a literal
                // "choosePic" in the last slot shows it.
                if (picPathList.size() != 4 && picPathList.contains("choosePic")) {
                    // 将最后一张为添加图片
                    dealDefultBitMap(holder, position);
                } else {
                    if (!picPath.equals("choosePic")) {
                        // 不为添加图片
                        loadLocalBitMap(convertView, holder, picPath, position);
                    } else {
                        // 最后一张为添加图片
                        dealDefultBitMap(holder, position);
                    }
                }
            } else {
                // Positions before the last are always decoded as files.
                loadLocalBitMap(convertView, holder, picPath, position);
            }
        }
        return convertView;
    }

    /**
     * Hides the delete icon, clears the frame background and decodes the resource again on every
     * bind.
     */
    private void dealDefultBitMap(final ViewHolder holder, final int position) {
        holder.delPic.setVisibility(View.INVISIBLE);
        holder.llChoose.setBackgroundResource(R.color.transparent);
        Bitmap defultBitMap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.suggest_choose_pic);
        holder.pic.setImageBitmap(defultBitMap);
        holder.pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position was captured when the row was bound. The choose callback fires only if
                // that row is still the last one at click time, which guards against the list
                // having changed since.
                if (position == picPathList.size() - 1) {
                    if (mChoosePicListenter != null) {
                        mChoosePicListenter.choosePic();
                    }
                }
            }
        });
    }

    /**
     * Decodes the path through BitmapUtil. The delete area reports the path and its own view to
     * the listener and leaves removal to the caller.
     */
    private void loadLocalBitMap(final View convertView, final ViewHolder holder, final String picPath,
            final int position) {
        Bitmap loadBitMap = BitmapUtil.decodeFile(picPath);
        holder.llChoose.setBackgroundResource(R.drawable.button_bg_selector_type);
        holder.pic.setImageBitmap(loadBitMap);
        // A recycled view may have shown the add image before; clearing its click listener stops a
        // file thumbnail from opening the chooser.
        holder.pic.setOnClickListener(null);
        holder.delPic.setVisibility(View.VISIBLE);
        holder.lldel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDealDelPicListener != null) {
                    mDealDelPicListener.delPic(holder.lldel, picPath);
                }
            }
        });
    }

    private static class ViewHolder {
        private RoundImageView pic;
        private ImageView delPic;
        private LinearLayout lldel;
        private LinearLayout llChoose;
    }

    public void setChoosePicListenter(ChoosePicListenter listener) {
        this.mChoosePicListenter = listener;
    }

    public void setDealDelPicListener(DealDelPicListener listener) {
        this.mDealDelPicListener = listener;
    }

    public interface ChoosePicListenter {
        void choosePic();
    }

    public interface DealDelPicListener {
        void delPic(View view, String path);
    }
}
