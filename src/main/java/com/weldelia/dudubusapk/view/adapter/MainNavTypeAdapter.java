/*
 * Backs a grid of home-screen navigation entries, each showing an icon and a name. setNavItems
 * copies the entries and, when there are six or more, pads the list with nulls up to a multiple of
 * three. getView shows a downloaded icon when an entry has an icon URL, otherwise a bundled
 * drawable chosen by nav_type, and draws null padding cells as plain white.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.NavIconModel;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MainNavTypeAdapter extends BaseAdapter {

    /**
     * May hold null padding entries, which getItem returns as null.
     */
    private List<NavIconModel.DataBean> navItems = new ArrayList<NavIconModel.DataBean>();
    private LayoutInflater inflater = null;
    private Context context;
    private Resources resources;

    public MainNavTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.resources = context.getResources();
    }

    public void setNavItems(List<NavIconModel.DataBean> navItems) {
        this.navItems.clear();
        if (navItems != null && navItems.size() > 0) {
            this.navItems.addAll(navItems);
            if(navItems.size()>0 && navItems.size()<=5){
                if(this.navItems.size()%navItems.size()!=0){
                    int padding = navItems.size()-this.navItems.size()%navItems.size();
                    for(int i = 0; i<padding;i++){

                        this.navItems.add(null);
                    }
                }
            }else if(navItems.size()>=6){
                // Pads the list to a multiple of three. For example, 7 entries give 7 % 3 = 1, so
                // 3 - 1 = 2 nulls are added to make 9; with 6 or 9 entries nothing is added.
                if(this.navItems.size()%3!=0) {
                    int padding = 3 - this.navItems.size() % 3;
                    for (int i = 0; i < padding; i++) {
                        this.navItems.add(null);
                    }
                }
            }
        }
        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        return navItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_nav, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NavIconModel.DataBean navItem = navItems.get(position);
        if (navItem != null) {
            if (navItem.icon != null && !"".equals(navItem.icon)) {
                // A final copy so the listener can reach the holder once loading finishes.
                final ViewHolder itemHolder = holder;
                ImageLoaderHelper.loadImageWithListener(navItem.icon, new SimpleImageLoadingListener() {

                    // setBackground(Drawable) needs API 16, which this annotation declares for the
                    // callback.
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Runs when the download completes. The bitmap becomes the icon's
                        // background, not its image source.
                        itemHolder.ivPic.setBackground(new BitmapDrawable(loadedImage));
                    }
                });
            }else {
                // Without an icon URL, a nav_type from "0" to "3" picks a bundled drawable. A type
                // of "4", or any other value, sets no drawable.
                if("0".equals(navItem.nav_type)){
                    holder.ivPic.setBackgroundResource(R.drawable.main_enterprise_class_line);
                }else if("1".equals(navItem.nav_type)){
                    holder.ivPic.setBackgroundResource(R.drawable.main_charter_car);
                }else if("2".equals(navItem.nav_type)){
                    holder.ivPic.setBackgroundResource(R.drawable.main_around);
                }else if("3".equals(navItem.nav_type)){
                    holder.ivPic.setBackgroundResource(R.drawable.main_inter_city);
                }else if("4".equals(navItem.nav_type)){
                }
            }
            // A null or empty name leaves the title text unchanged.
            if (navItem.nav_name != null && !"".equals(navItem.nav_name)) {
                holder.tvTitle.setText(navItem.nav_name);
            }
        } else {
            // Padding entry: only the row background turns white, and the icon and title are left
            // untouched.
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        return convertView;
    }


    /**
     * A non-static inner holder whose fields ButterKnife.bind fills through the ViewBinder.
     */
    class ViewHolder {

        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(io.rong.imkit.R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
