/*
 * Turns a list of MyCustom records into list rows, each showing a start site, an end site and an
 * optional tag image. Callers push data in through updateData, which copies it into the adapter's
 * own list and asks the view to redraw. getView then reads that list by position and reuses row
 * views through a ViewHolder kept in each view's tag. The list starts empty, so no rows appear
 * until updateData supplies data.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.MyCustomLine.MyCustom;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class MyCustomLineAdapter extends BaseAdapter {

	private static final String TAG = MyCustomLineAdapter.class.getSimpleName();

	/**
	 * Owned by the adapter: updateData copies the caller's elements into it, so getCount and
	 * getView read only this list.
	 */
	private ArrayList<MyCustom> customs = new ArrayList<MyCustom>();
	private LayoutInflater inflater;
	private View currentView;
	private Activity activity;
	private String token;

    Handler handler;

    public MyCustomLineAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
		  this.activity = activity;
    }
    CustomToast2 helper;

    /**
     * A null argument keeps the current rows but still calls notifyDataSetChanged. A non-null
     * list, even an empty one, replaces them; passing an empty list clears the view.
     */
    public void updateData(ArrayList<MyCustom> mCustoms) {
		if(mCustoms!=null){
			customs.clear();
			customs.addAll(mCustoms);
		}
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        return customs.size();
    }

    @Override
    public Object getItem(int position) {
        return customs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		token = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE).getString("token","");
        ViewHolder holder;
        // A new row is inflated with the parent but not attached, so the root's layout params
        // resolve against the list. Its holder goes into the tag, so a recycled row skips the
        // findViewById lookups.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.list_item_custom_line, parent, false);
            holder = new ViewHolder();
            holder.startAddress = (TextView) convertView.findViewById(R.id.tv_start_adress);
            holder.endAddress = (TextView) convertView.findViewById(R.id.tv_end_adress);
            holder.startPassByIcon = (ImageView) convertView.findViewById(R.id.iv_start_pass_by);
            holder.endPassByIcon = (ImageView) convertView.findViewById(R.id.iv_end_pass_by);
            holder.tagIcon =(ImageView) convertView.findViewById(R.id.iv_tag);
            convertView.setTag(holder);
            currentView = convertView;
        }else{
            holder = (ViewHolder) convertView.getTag();
            currentView = convertView;
        }

		MyCustom custom =customs.get(position);
		// A null entry binds nothing, so a recycled row keeps the texts and tag visibility from
		// the position it showed before.
		if (custom!=null){
			holder.startAddress.setText(custom.from_site);
			holder.endAddress.setText(custom.to_site);
			// The tag image is loaded only for a non-empty tag_url. Otherwise the icon is made
			// INVISIBLE, which keeps its space in the row, so a recycled row never shows an old
			// image.
			if(custom.tag_url!=null&&!"".equals(custom.tag_url)){
				ImageLoaderHelper.displayImageCached(holder.tagIcon, custom.tag_url);
				holder.tagIcon.setVisibility(View.VISIBLE);
			}else{
				holder.tagIcon.setVisibility(View.INVISIBLE);
			}

		}

        return convertView;
    }

	/**
	 * Caches the row's child views so getView binds data without searching the view tree again.
	 */
	class ViewHolder {
		TextView startAddress;
		TextView endAddress;
		ImageView startPassByIcon;
		ImageView endPassByIcon;
		ImageView tagIcon;
	}
}
