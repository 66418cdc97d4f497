/*
 * Lists points along a line, each row showing a direction badge, a location name and a photo that
 * can be expanded or collapsed. At most one photo is meant to be open: selectedPosition names it,
 * a click on a row toggles that row's photo and updates selectedPosition, and notifyDataSetChanged
 * then rebinds every row so any other open photo closes. Photos come from a bitmap list parallel
 * to lineImages by index, with the no_pic placeholder where none matches. Null entries still
 * render, with the badge picked by position.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.LineImage;

import java.util.List;

public class StationDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Row data; null entries are allowed and take the fallback branch in getView.
     */
    private List<LineImage> lineImages;
    /**
     * Parallel to lineImages by index; may be null or shorter.
     */
    private List<Bitmap> bitmaps;

    private LayoutInflater inflater;
    /**
     * Index of the row whose photo is open, starting with the first row; -1 means none is open.
     */
    private int selectedPosition = 0;

    public StationDetailAdapter(Context context, List<LineImage> lineImages, List<Bitmap> bitmaps) {
        this.context = context;
        this.lineImages = lineImages;
        this.bitmaps = bitmaps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return lineImages != null ? lineImages.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return lineImages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_station_detail, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.directionView = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.stationView = (TextView) convertView.findViewById(R.id.tv_station);
            viewHolder.stationImageView = (ImageView) convertView.findViewById(R.id.iv_station_detail);
            viewHolder.stationLayout = (LinearLayout) convertView.findViewById(R.id.llyt_station_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // No bounds check here; the list view asks only for positions below getCount.
        final LineImage lineImage = lineImages.get(position);
        if (lineImage != null) {
            lineImage.getImg_src();
            String directionType = lineImage.getImg_type();
            String stationName = lineImage.getLocation_name();
            // Type "1" gets the green badge; any other value, null included, gets the light-red
            // one.
            if ("1".equals(directionType)) {
                viewHolder.directionView.setText("\u4e0a");
                viewHolder.directionView.setBackgroundResource(R.color.green);
            } else {
                viewHolder.directionView.setText("\u4e0b");
                viewHolder.directionView.setBackgroundResource(R.color.lightred);
            }
            viewHolder.stationView.setText(stationName);
            viewHolder.stationImageView.setTag(position);
            // Visibility is recomputed from selectedPosition on every bind, overriding whatever
            // the recycled view held.
            if (position == selectedPosition) {
                viewHolder.stationImageView.setVisibility(View.VISIBLE);
                Log.i("111","position visible---" + position);
            } else {
                viewHolder.stationImageView.setVisibility(View.GONE);
                Log.i("111","position gone---" + position);
            }
            // A row with no bitmap at its index shows no_pic, which also resets a recycled row's
            // old photo.
            if (bitmaps != null && bitmaps.size() > 0 && position < bitmaps.size()) {
                viewHolder.stationImageView.setImageBitmap(bitmaps.get(position));
            } else {
                viewHolder.stationImageView.setImageResource(R.drawable.no_pic);
            }
            // The layout carries its image view as tag, so the click listener, which only receives
            // the layout, can reach the image.
            viewHolder.stationLayout.setTag(viewHolder.stationImageView);
            // A new listener is set on each bind and captures this bind's position, so a recycled
            // row toggles its current position, not an old one.
            viewHolder.stationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView stationImage = (ImageView) view.getTag();
                    // Open sets selectedPosition to this row; close sets it to -1. Example: row 0
                    // open, click row 2, selectedPosition becomes 2 and the rebind hides row 0's
                    // photo.
                    if (stationImage.getVisibility() == View.GONE) {
                        stationImage.setVisibility(View.VISIBLE);
                        selectedPosition = position;
                        Log.i("111","openPos visible---" + position);
                    } else if (stationImage.getVisibility() == View.VISIBLE) {
                        stationImage.setVisibility(View.GONE);
                        selectedPosition = -1;
                        Log.i("111","openPos gone---" + position);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            // Null entry: the badge is chosen by position alone, so positions past 1 keep the
            // recycled row's badge; the name text is not set.
            if (position == 0) {
                viewHolder.directionView.setText("\u4e0a");
                viewHolder.directionView.setBackgroundResource(R.color.green);
            } else if (position == 1) {
                viewHolder.directionView.setText("\u4e0b");
                viewHolder.directionView.setBackgroundResource(R.color.lightred);
            }
            viewHolder.stationImageView.setTag(position);
            if (position == selectedPosition) {
                viewHolder.stationImageView.setVisibility(View.VISIBLE);
                Log.i("111","position visible---" + position);
            } else {
                viewHolder.stationImageView.setVisibility(View.GONE);
                Log.i("111","position gone---" + position);
            }
            // Null entries always show the placeholder, even if a bitmap exists at this index.
            viewHolder.stationImageView.setImageResource(R.drawable.no_pic);
            viewHolder.stationLayout.setTag(viewHolder.stationImageView);
            // Same toggle as the non-null branch, keeping the single-open-photo behavior for null
            // rows too.
            viewHolder.stationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView stationImage = (ImageView) view.getTag();
                    if (stationImage.getVisibility() == View.GONE) {
                        stationImage.setVisibility(View.VISIBLE);
                        selectedPosition = position;
                        Log.i("111","openPos visible---" + position);
                    } else if (stationImage.getVisibility() == View.VISIBLE) {
                        stationImage.setVisibility(View.GONE);
                        selectedPosition = -1;
                        Log.i("111","openPos gone---" + position);
                    }
                    notifyDataSetChanged();
                }
            });

        }

        return convertView;
    }

    class ViewHolder {
        TextView directionView;
        TextView stationView;
        ImageView stationImageView;
        LinearLayout stationLayout;
    }

}
