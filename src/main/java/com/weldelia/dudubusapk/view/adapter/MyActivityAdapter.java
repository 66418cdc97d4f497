/*
 * Feeds a list widget with banner rows built from CityBanner.Data items. setData replaces the
 * adapter's own copy of the items and asks attached views to refresh. getView then reuses or
 * inflates a row, and keeps its views in a ViewHolder stored as the row's tag. It shows or hides
 * the tag badge and the main picture depending on whether each item's URL string is filled, and
 * ImageLoaderHelper loads the pictures.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.CityBanner;
import com.weldelia.dudubusapk.json.LineSimilar;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class MyActivityAdapter extends BaseAdapter {


    /**
     * The adapter's own copy of the items. setData clears and refills it rather than keeping the
     * caller's list, so later changes to that list are not seen until setData runs again.
     */
    private ArrayList<CityBanner.Data> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    private static final String logTag = MyActivityAdapter.class.getSimpleName();
    private LineSimilar lineSimilar;

    public MyActivityAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * A null or empty argument leaves the adapter empty. In every case notifyDataSetChanged makes
     * attached views call getCount and getView again.
     */
    public void setData(ArrayList<CityBanner.Data> data){
        this.data.clear();
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_msg_banner_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CityBanner.Data itemData = data.get(position);
        // A null entry skips all updates, so a recycled row keeps whatever the previous item set
        // on it.
        if(itemData!=null){
            if(itemData.tag_url!=null&&!itemData.tag_url.equals("")){
                holder.ivTagMessageNew.setVisibility(View.VISIBLE);//最新图标显示
                ImageLoaderHelper.displayImageOptions(holder.ivTagMessageNew,itemData.tag_url);
            }else{
                // INVISIBLE keeps the badge's space reserved, while a missing main picture below
                // uses GONE and gives its space up.
                holder.ivTagMessageNew.setVisibility(View.INVISIBLE);
            }

            if(itemData.activity_img!=null&&!itemData.activity_img.equals("")){
                holder.ivMsgImage.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayRounded(holder.ivMsgImage,itemData.activity_img);
            }else{
                holder.ivMsgImage.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_tag_message_new)
        ImageView ivTagMessageNew;
        @Bind(R.id.iv_msg_image)
        ImageView ivMsgImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
