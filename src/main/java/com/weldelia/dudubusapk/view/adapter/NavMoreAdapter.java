/*
 * Feeds navigation entries from two parallel lists, names and icons, matched by index. setData
 * swaps both lists at once when names is non-empty. getView shows each name and loads its icon,
 * adding ApiConfig.IMAGE_BASE_URL in front of values that are not absolute http or https URLs.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.config.ApiConfig;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class NavMoreAdapter extends BaseAdapter {
    private static final String TAG = NavMoreAdapter.class.getSimpleName();
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> icons = new ArrayList<String>();
    private LayoutInflater inflater;
    private Activity activity;
    Handler handler;
    CustomToast2 toaster;

    public NavMoreAdapter(Activity context) {
        inflater = LayoutInflater.from(context);
        activity = context;
    }

    /**
     * newIcons needs at least as many items as newNames because getView reads icons at every name
     * position; a null or empty newNames keeps the current data and skips the refresh.
     */
    public void setData(ArrayList<String> newNames, ArrayList<String> newIcons) {
        if (newNames!= null&&newNames.size()>0) {
            names.clear();
            icons.clear();
            names.addAll(newNames);
            icons.addAll(newIcons);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_nav_more_item, parent, false);
            viewHolder = new NavViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_nav_pic);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_nav_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NavViewHolder) convertView.getTag();
        }

        String name = names.get(position);
        String icon = icons.get(position);
        // A null or empty name clears the text so a recycled row does not show a previous entry's
        // name.
        if (name != null && !"".equals(name)) {
        	viewHolder.nameView.setText(name);
        }else {
        	viewHolder.nameView.setText("");
		}
        if (icon != null && !"".equals(icon)) {
			if (icon.startsWith("http://")||icon.startsWith("https://")) {
				ImageLoaderHelper.displayBannerAlt(viewHolder.iconView, icon);
			}else {
				// 相对路径需拼上图片服务器地址
	            ImageLoaderHelper.displayBannerAlt(viewHolder.iconView, ApiConfig.IMAGE_BASE_URL +icon);
			}
        }
        return convertView;
    }

    class NavViewHolder {
        ImageView iconView;
        TextView nameView;
    }
}
