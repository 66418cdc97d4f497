/*
 * Shows sightseeing line entries as rows with a picture, a place name and a description.
 * setToursAroundLines replaces the adapter's own copy of the entries and refreshes the list.
 * getView reuses a row holder stored under the R.id.iv_tour_pic tag key.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel.ToursAroundLinesResponse;
import com.weldelia.dudubusapk.bean.LineResponseModel.ToursAroundLinesResponse.ToursAroundLine;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class TourAroundAdapter extends BaseAdapter {

    private final static String TAG = TourAroundAdapter.class.getSimpleName();

    /**
     * The adapter owns this list and it is never null, so getCount returns 0 before any data is
     * set.
     */
    private ArrayList<ToursAroundLinesResponse.ToursAroundLine> toursAroundLines = new ArrayList<>();

    private Context context;

    public TourAroundAdapter(Context context) {
        this.context = context;
    }

    /**
     * The entries are copied into this adapter's own list before refreshing. Null or empty input
     * empties the list.
     */
    public void setToursAroundLines(List<ToursAroundLinesResponse.ToursAroundLine> toursAroundLines) {
        this.toursAroundLines.clear();
        if (toursAroundLines != null && toursAroundLines.size() > 0) {
            this.toursAroundLines.addAll(toursAroundLines);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return toursAroundLines.size();
    }

    @Override
    public Object getItem(int position) {
        return toursAroundLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * setTag(int, Object) is used with a resource id as the key, which is what this lint
     * suppression covers.
     */
    @SuppressLint("ViewTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TourAroundViewHolder tourAroundViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.toursaround_item, parent, false);
            tourAroundViewHolder = new TourAroundViewHolder();
            tourAroundViewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_tour_pic);
            tourAroundViewHolder.cityAddress = (TextView) convertView.findViewById(R.id.tv_cityaddress);
            tourAroundViewHolder.toursName = (TextView) convertView.findViewById(R.id.tv_toursname);
            tourAroundViewHolder.tagIcon = (ImageView) convertView.findViewById(R.id.iv_tag_icon);
            // Stored under a key rather than with plain setTag. The getTag call in the else branch
            // must use the same key.
            convertView.setTag(R.id.iv_tour_pic, tourAroundViewHolder);
        } else {
            tourAroundViewHolder = (TourAroundViewHolder) convertView.getTag(R.id.iv_tour_pic);
        }
        // The row is bound only when the parent's child count equals position, which means when
        // the row is being added after the children already present. For example, position 3 is
        // filled only while the parent holds 3 children. Otherwise the view comes back with its
        // earlier content.
        if (parent.getChildCount() == position) {
            ToursAroundLine toursAroundLine = toursAroundLines.get(position);
            if (toursAroundLine != null) {
                tourAroundViewHolder.cityAddress.setText(toursAroundLine.view_name);
                tourAroundViewHolder.toursName.setText(toursAroundLine.view_desc);
                // An empty img_url skips loading and keeps picView's previous image. A null
                // img_url is not equal to "", so it still goes to the loader.
                if (!"".equals(toursAroundLine.img_url)) {
                    ImageLoaderHelper.displayBannerAlt(tourAroundViewHolder.picView, toursAroundLine.img_url);
                }
                // The tag icon is hidden on every bound entry.
                tourAroundViewHolder.tagIcon.setVisibility(View.GONE);
            } else {
                // A null entry shows the bundled tour placeholder as the picture background.
                tourAroundViewHolder.picView.setBackgroundResource(R.drawable.tours_around);
            }
        }
        return convertView;
    }

    private class TourAroundViewHolder {
        ImageView picView;
        TextView cityAddress;
        TextView toursName;
        ImageView tagIcon;
    }
}
