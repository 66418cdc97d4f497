/*
 * Lists the buses a ticket can be changed to and tracks one chosen bus by its line_id in
 * selectedLineId. A row tap doesn't change the selection itself; it only reports the line_id
 * through OnLineSelectedListener. The caller can then pass that id to setSelectedLineId, which
 * redraws so the matching row gets the selected button style. Rows with is_over == 1 are greyed
 * out, and tapping them shows a toast instead of reporting. setChangeBuses replaces the data and
 * the selection together with a single redraw.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineInfoResp;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 可换乘的班次, 点选一行只标记为选中(selectedLineId), 由弹窗的确认按钮去换车; is_over == 1 的班次不可选
 */
public class TicketChangeBusAdapterV2 extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<LineInfoResp.ChangeLine.ChangeBus> changeBuses = new ArrayList<>();
    private OnLineSelectedListener listener;
    /**
     * This field is public and read at bind time. Writing it directly, without setSelectedLineId,
     * doesn't redraw until the next notify.
     */
    public String selectedLineId = "";

    public TicketChangeBusAdapterV2(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A null list clears all rows. The redraw happens inside setSelectedLineId, so this method
     * notifies only once.
     */
    public void setChangeBuses(ArrayList<LineInfoResp.ChangeLine.ChangeBus> changeBuses, String selectedLineId) {
        this.changeBuses.clear();
        if (changeBuses != null) {
            this.changeBuses.addAll(changeBuses);
        }
        setSelectedLineId(selectedLineId);
    }

    public void setSelectedLineId(String selectedLineId) {
        this.selectedLineId = selectedLineId;
        notifyDataSetChanged();
    }

    public void setOnLineSelectedListener(OnLineSelectedListener listener) {
        this.listener = listener;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_change_bus_v2, parent, false);
        }
        final LineInfoResp.ChangeLine.ChangeBus changeBus = changeBuses.get(position);
        ImageView ivTag = (ImageView) convertView.findViewById(R.id.iv_change_line_tag);
        ImageView ivLocation = (ImageView) convertView.findViewById(R.id.iv_loaction);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_change_line_time);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_change_line_name);
        TextView tvPosition = (TextView) convertView.findViewById(R.id.tv_change_line_position);
        TextView tvOk = (TextView) convertView.findViewById(R.id.tv_change_line_ok);
        // Visibility is set on both branches because recycled rows may carry a tag from another
        // bus. INVISIBLE keeps the tag's layout space, so row alignment doesn't shift.
        if (changeBus.tag_url != null && !changeBus.tag_url.equals("")) {
            ImageLoaderHelper.displayImageCached(ivTag, changeBus.tag_url);
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.INVISIBLE);
        }
        tvTime.setText(changeBus.line_start_time);
        tvName.setText(changeBus.line_alias);
        tvPosition.setText("车辆位置：" + changeBus.cur_site);
        // is_over == 1 marks a bus that can no longer be chosen. It gets grey text and a grey
        // location icon here, and the click handler refuses the tap.
        boolean over = changeBus.is_over == 1;
        int color = activity.getResources().getColor(over ? R.color.cc9c9d0 : R.color.c3f3f4d);
        tvTime.setTextColor(color);
        tvName.setTextColor(color);
        ivLocation.setImageResource(over ? R.drawable.gray_location : R.drawable.location_icon);
        // 选中的班次用按下的样式标出
        boolean selected = changeBus.line_id != null && changeBus.line_id.equals(selectedLineId);
        tvOk.setBackgroundResource(selected ? R.drawable.button_bg_selector_open : R.drawable.button_bg_selector2);
        tvOk.setTextColor(activity.getResources().getColor(selected ? R.color.white : R.color.cff4a39));
        // listener is read at click time, so a listener set after binding still applies. If no
        // listener is set, tapping an open bus does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeBus.is_over == 1) {
                    CustomToast2.makeText(activity, activity.getString(R.string.change_ticket_over_time), Toast.LENGTH_SHORT).show();
                } else if (listener != null) {
                    listener.onLineSelected(changeBus.line_id);
                }
            }
        });
        return convertView;
    }

    public interface OnLineSelectedListener {
        void onLineSelected(String lineId);
    }
}
