/*
 * Lists the buses a ticket can be changed to, one row per bus, with its start time, line name,
 * current position, an optional tag image and a confirm button. setChangeBuses copies the buses
 * and notifies the list, and getView binds each row through a cached ViewHolder. A tap on the row
 * and a press on the confirm button both report the bus's line_id to the OnLineSelectedListener
 * given to setListener. A bus whose is_over is 1 is drawn grey, and choosing it only shows a
 * toast.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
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
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class TicketChangeBusAdapter extends BaseAdapter {
    private Activity activity;
    CustomToast2 toast;
    Handler handler;
    private ArrayList<LineInfoResp.ChangeLineInfo.ChangeBus> changeBuses = new ArrayList<>();
    private static final String TAG = TicketChangeBusAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private View currentView;
    private String token;
    private OnLineSelectedListener listener;
    private ListView listView;
    private String defaultValue = "";
    private boolean flag;
    public TicketChangeBusAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);

        this.activity = activity;

    }

    /**
     * A null argument keeps the current buses and only notifies again. A non-null list, even an
     * empty one, replaces them.
     */
    public void setChangeBuses(ArrayList<LineInfoResp.ChangeLineInfo.ChangeBus> changeBuses) {
        if (changeBuses != null) {
            this.changeBuses.clear();
            this.changeBuses.addAll(changeBuses);
            LogUtil.error(TAG, "setWHChangeBusAdapter().SIZE()==", this.changeBuses.size());
        }
        this.notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", android.content.Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_change_bus, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            currentView = convertView;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            currentView = convertView;
        }
        final LineInfoResp.ChangeLineInfo.ChangeBus changeBus = changeBuses.get(position);
        LogUtil.error(TAG, "setWHChangeBusAdapter().SIZE()==1111111", position);
        if (changeBus != null) {

            // A missing or empty tag_url hides the tag with INVISIBLE, which keeps its space so
            // the rest of the row does not shift.
            if (changeBus.tag_url != null && !changeBus.tag_url.equals("")) {

                ImageLoaderHelper.displayImageCached(viewHolder.ivChangeLineTag, changeBus.tag_url);
                viewHolder.ivChangeLineTag.setVisibility(View.VISIBLE);


            } else {
                viewHolder.ivChangeLineTag.setVisibility(View.INVISIBLE);
            }
            viewHolder.tvChangeLineTime.setText(changeBus.line_start_time);

            viewHolder.tvChangeLineName.setText(changeBus.line_name);
            viewHolder.tvChangeLinePosition.setText("车辆位置：" + changeBus.current_station);
            // Both branches set every color, icon and background, because rows are recycled.
            // Otherwise a row last used for a bus with is_over 1 would keep its grey look when it
            // shows another bus.
            if (changeBus.is_over == 1) {
                viewHolder.ivLoaction.setImageResource(R.drawable.gray_location);
                viewHolder.tvChangeLineName.setTextColor(activity.getResources().getColor(R.color.cc9c9d0));
                viewHolder.tvChangeLineTime.setTextColor(activity.getResources().getColor(R.color.cc9c9d0));
                viewHolder.tvChangeLinePosition.setTextColor(activity.getResources().getColor(R.color.cc9c9d0));
                viewHolder.tvChangeLineOk.setBackgroundResource(R.drawable.button_bg_selector_type);
                viewHolder.tvChangeLineOk.setTextColor(activity.getResources().getColor(R.color.cc9c9d0));
            } else {
                viewHolder.ivLoaction.setImageResource(R.drawable.location_icon);
                viewHolder.tvChangeLineName.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                viewHolder.tvChangeLineTime.setTextColor(activity.getResources().getColor(R.color.c3f3f4d));
                viewHolder.tvChangeLinePosition.setTextColor(activity.getResources().getColor(R.color.c9d9da3));
                viewHolder.tvChangeLineOk.setBackgroundResource(R.drawable.button_bg_selector2);
                viewHolder.tvChangeLineOk.setTextColor(activity.getResources().getColor(R.color.cff4a39));
            }


            // The click listener is replaced on every bind, so it always refers to the bus this
            // row shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (changeBus.is_over == 1) {
                        CustomToast2.makeText(activity, R.string.change_ticket_over_time, Toast.LENGTH_SHORT).show();
                    } else {

                        if (listener != null) {
                            listener.onLineSelected(changeBus.line_id);
                        }

                    }
                }
            });
            // The confirm button takes a touch listener, not a click listener. The event is
            // reported to TCAgent on every touch callback, before the action is checked; the
            // button's look then changes on DOWN, and the line is selected on UP.
            viewHolder.tvChangeLineOk.setOnTouchListener(new View.OnTouchListener() {



                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TCAgent.onEvent(activity, "2.6.1确认班次", "");//2.6.1统计确认班次按钮
                    switch (event.getAction()) {

                        // On DOWN, a bus whose is_over is 1 shows the over-time toast. Any other
                        // bus switches the button to white text on the open background.
                        case MotionEvent.ACTION_DOWN:
                            if (changeBus.is_over == 1) {
                                CustomToast2.makeText(activity, R.string.change_ticket_over_time, Toast.LENGTH_SHORT).show();
                            } else {
                                viewHolder.tvChangeLineOk.setTextColor(activity.getResources().getColor(R.color.white));
                                viewHolder.tvChangeLineOk.setBackgroundResource(R.drawable.button_bg_selector_open);
                            }
                            break;
                        // UP selects the line, as long as the bus is not over and a listener is
                        // set. CANCEL selects nothing.
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_UP:

                            if (changeBus.is_over != 1 && listener != null) {
                                listener.onLineSelected(changeBus.line_id);
                            }


                            break;

                    }
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling also runs after this listener.
                    return false;
                }
            });


        }



        return convertView;
    }


    public void setListener(OnLineSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the line_id of the chosen bus, whether it came from a row tap or from the confirm
     * button.
     */
    public interface OnLineSelectedListener {
        void onLineSelected(String lineId);
    }

    /**
     * Caches the row's views. They are filled through ButterKnife.bind when the row is first
     * inflated, so recycled rows skip the id lookups.
     */
    static class ViewHolder {
        //tvChangeLineTime
        @Bind(R.id.tv_change_line_time)
        TextView tvChangeLineTime;
        //tvChangeLineName
        @Bind(R.id.tv_change_line_name)
        TextView tvChangeLineName;
        //ivChangeLineTag
        @Bind(R.id.iv_change_line_tag)
        ImageView ivChangeLineTag;
        //tvChangeLinePosition
        @Bind(R.id.tv_change_line_position)
        TextView tvChangeLinePosition;
        //tvChangeLineOk
        @Bind(R.id.tv_change_line_ok)
        TextView tvChangeLineOk;
        @Bind(R.id.iv_loaction)
        ImageView ivLoaction;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
