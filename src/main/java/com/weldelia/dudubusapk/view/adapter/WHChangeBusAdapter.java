/*
 * Shows switchable bus runs in a list. setChangeBuses copies the runs into changeBuses; getView
 * recycles a row through its ViewHolder, writes start time, line name, vehicle position and an
 * optional tag image, and greys the row when is_over is 1. The row click and the confirm text's
 * touch handler both report a line_id to the LineClickListener set through setListener, unless the
 * run is over, in which case they show a toast. Listeners are attached anew on every getView, so a
 * recycled row always refers to its current ChangeBus.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineInfoResp.ChangeLineInfo.ChangeBus;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class WHChangeBusAdapter extends BaseAdapter {
    private static final String logTag = WHChangeBusAdapter.class
            .getSimpleName();
    private ArrayList<ChangeBus> changeBuses = new ArrayList<ChangeBus>();
    private String defaultText = "";
    private LayoutInflater inflater;
    Handler handler;
    CustomToast2 toast;
    private Activity activity;
    private View currentView;
    private boolean enabled;
    private LineClickListener listener;
    private ListView listView;
    private String token;

    /**
     * The activity is kept for shared preferences, resources, toasts and analytics events in
     * getView.
     */
    public WHChangeBusAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * A null argument leaves the current runs in place, while a non-null one, even if empty,
     * replaces them; notifyDataSetChanged runs either way.
     */
    public void setChangeBuses(ArrayList<ChangeBus> wHChangeBuses) {
        if (wHChangeBuses != null) {
            changeBuses.clear();
            changeBuses.addAll(wHChangeBuses);
            LogUtil.error(logTag,
                    "setWHChangeBusAdapter().SIZE()==", changeBuses.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return changeBuses.size();
    }

    @Override
    public Object getItem(int position) {
        return changeBuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The token is read again from the private preference file on every row bind, with an
        // empty string when none is stored.
        token = activity.getSharedPreferences(
                "com.weldelia.dodobusapk", Context.MODE_PRIVATE).getString(
                "token", "");
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_change_bus, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // currentView tracks the row most recently bound, whether freshly inflated or
            // recycled.
            currentView = convertView;
        } else {
            holder = (ViewHolder) convertView.getTag();
            currentView = convertView;
        }
        // changeBuses.get throws for a position outside the list, and a null entry skips all
        // binding and returns the row unchanged.
        final ChangeBus changeBus = changeBuses.get(position);
        LogUtil.error(logTag,
                "setWHChangeBusAdapter().SIZE()==1111111", position);
        if (changeBus != null) {
            // A missing or empty tag_url hides the tag image with INVISIBLE, keeping its space,
            // instead of loading it through ImageLoaderHelper.
            if (changeBus.tag_url != null && !changeBus.tag_url.equals("")) {

                ImageLoaderHelper.displayImageCached(holder.ivChangeLineTag,
                        changeBus.tag_url);
                holder.ivChangeLineTag.setVisibility(View.VISIBLE);
            } else {
                holder.ivChangeLineTag.setVisibility(View.INVISIBLE);
            }
            holder.tvChangeLineTime.setText(changeBus.line_start_time);
            holder.tvChangeLineName.setText(changeBus.line_name);
            // String concatenation turns a null current_station into the text null after the
            // prefix.
            holder.tvChangeLinePosition.setText("车辆位置："
                    + changeBus.current_station);
            // Every styled view is set in both branches, so a recycled row never carries the
            // previous run's grey or active look.
            if (changeBus.is_over == 1) {
                holder.ivLoaction.setImageResource(R.drawable.gray_location);
                holder.tvChangeLineName.setTextColor(activity.getResources()
                        .getColor(R.color.cc9c9d0));
                holder.tvChangeLineTime.setTextColor(activity.getResources()
                        .getColor(R.color.cc9c9d0));
                holder.tvChangeLinePosition.setTextColor(activity
                        .getResources().getColor(R.color.cc9c9d0));
                holder.tvChangeLineOk
                        .setBackgroundResource(R.drawable.button_bg_selector_type);
                holder.tvChangeLineOk.setTextColor(activity.getResources()
                        .getColor(R.color.cc9c9d0));
            } else {
                holder.ivLoaction.setImageResource(R.drawable.location_icon);

                holder.tvChangeLineName.setTextColor(activity.getResources()
                        .getColor(R.color.c3f3f4d));
                holder.tvChangeLineTime.setTextColor(activity.getResources()
                        .getColor(R.color.c3f3f4d));
                holder.tvChangeLinePosition.setTextColor(activity
                        .getResources().getColor(R.color.c9d9da3));
                holder.tvChangeLineOk
                        .setBackgroundResource(R.drawable.button_bg_selector2);
                holder.tvChangeLineOk.setTextColor(activity.getResources()
                        .getColor(R.color.cff4a39));
            }

            // Setting a new listener replaces the one from the row's previous bind, so the
            // closure's changeBus always matches the shown position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (changeBus.is_over == 1) {
                        CustomToast2.makeText(activity,
                                R.string.change_ticket_over_time,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if (listener != null) {
                            listener.onLineClick(changeBus.line_id);
                        }
                    }
                }
            });
            // holder is assigned in two branches and is not effectively final, so the touch
            // handler captures this final copy instead.
            final ViewHolder boundHolder = holder;
            holder.tvChangeLineOk.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // This runs for every motion event delivered, before the action is examined,
                    // so DOWN, UP and any other delivered action each log it.
                    TCAgent.onEvent(activity, "2.6.1确认班次", "");
                    switch (event.getAction()) {

                        // On press, an over run shows the toast. Otherwise the text turns white on
                        // the open background, a look that stays until getView rebinds this row.
                        case MotionEvent.ACTION_DOWN:
                            if (changeBus.is_over == 1) {
                                CustomToast2.makeText(activity,
                                        R.string.change_ticket_over_time,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                boundHolder.tvChangeLineOk.setTextColor(activity
                                        .getResources().getColor(R.color.white));
                                boundHolder.tvChangeLineOk
                                        .setBackgroundResource(R.drawable.button_bg_selector_open);
                            }
                            break;

                        // Only ACTION_UP reports the line; a cancelled gesture reports nothing.
                        case MotionEvent.ACTION_UP:
                            if (changeBus.is_over != 1){
                                if (listener != null) {
                                    listener.onLineClick(changeBus.line_id);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;

                    }
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still runs after this handler.
                    return false;
                }
            });

        }
        return convertView;
    }

    /**
     * A null listener makes row and confirm clicks on open runs do nothing.
     */
    public void setListener(LineClickListener listener) {
        this.listener = listener;
    }

    public interface LineClickListener {

        /**
         * Receives the line_id of the chosen run.
         */
        void onLineClick(String id);
    }

    /**
     * Static, so it holds no adapter reference. Its fields stay package-private so the ViewHolder
     * binder in this package can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.tv_change_line_time)
        TextView tvChangeLineTime;
        @Bind(R.id.tv_change_line_name)
        TextView tvChangeLineName;
        @Bind(R.id.iv_change_line_tag)
        ImageView ivChangeLineTag;
        @Bind(R.id.tv_change_line_position)
        TextView tvChangeLinePosition;
        @Bind(R.id.tv_change_line_ok)
        TextView tvChangeLineOk;
        @Bind(R.id.iv_loaction)
        ImageView ivLoaction;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
