/*
 * Shows recommended commute lines. Each row has the line title, start and end sites with their bus
 * times, a bought badge loaded from a URL, and start and end icons that change when the route
 * changes at either end. setWorkHomeLines copies the lines into the adapter's own list and
 * refreshes. getView binds each row through a holder kept in the row view's tag.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.LineResponseModel.WorkAndHomeLineDetailResponse.WorkAndHomeLineDetail;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class WorkHomeLineAdapter extends BaseAdapter {

    private final static String TAG = WorkHomeLineAdapter.class.getSimpleName();

    private LayoutInflater inflater;


    /**
     * Owned by the adapter and never null. It is cleared on every call to setWorkHomeLines.
     */
    ArrayList<WorkAndHomeLineDetail> workHomeLines = new ArrayList<>();

    private Context context;

    Handler handler;

    class WorkHomeLineViewHolder {
        TextView lineName;
        TextView startAddress;
        TextView endAddress;
        ImageView startPassByIcon;
        ImageView endPassByIcon;
        TextView startTime;
        TextView endTime;
        ImageView buyHistoryIcon;
        ImageView startLineIcon;
        ImageView endLineIcon;
    }

    public WorkHomeLineAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * The entries are copied in, so later changes to the caller's list don't reach the adapter.
     * Null or empty input empties the list.
     */
    public void setWorkHomeLines(ArrayList<WorkAndHomeLineDetail> workHomeLines) {
        this.workHomeLines.clear();
        if (workHomeLines != null && workHomeLines.size() > 0) {
            this.workHomeLines.addAll(workHomeLines);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return workHomeLines.size();
    }

    @Override
    public Object getItem(int position) {
        return workHomeLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WorkHomeLineViewHolder workHomeLineViewHolder;
        if (convertView == null) {
            // Inflated without attaching to parent, because the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.wh_recommend_lines, parent, false);
            workHomeLineViewHolder = new WorkHomeLineViewHolder();
            workHomeLineViewHolder.lineName = (TextView) convertView.findViewById(R.id.tv_line_name);
            workHomeLineViewHolder.startAddress = (TextView) convertView.findViewById(R.id.tv_start_adress);
            workHomeLineViewHolder.endAddress = (TextView) convertView.findViewById(R.id.tv_end_adress);
            workHomeLineViewHolder.startPassByIcon = (ImageView) convertView.findViewById(R.id.iv_start_pass_by);
            workHomeLineViewHolder.endPassByIcon = (ImageView) convertView.findViewById(R.id.iv_end_pass_by);
            workHomeLineViewHolder.startTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            workHomeLineViewHolder.endTime = (TextView) convertView.findViewById(R.id.tv_end_time);
            workHomeLineViewHolder.buyHistoryIcon = (ImageView) convertView.findViewById(R.id.iv_buy_history);
            workHomeLineViewHolder.startLineIcon = (ImageView) convertView.findViewById(R.id.iv_start_line);
            workHomeLineViewHolder.endLineIcon = (ImageView) convertView.findViewById(R.id.iv_end_line);
            convertView.setTag(workHomeLineViewHolder);
        } else {
            workHomeLineViewHolder = (WorkHomeLineViewHolder) convertView.getTag();
        }
        WorkAndHomeLineDetail workAndHomeLineDetail = workHomeLines.get(position);
        // A null entry leaves the recycled row's texts and icons unchanged.
        if (workAndHomeLineDetail != null) {
            workHomeLineViewHolder.startAddress.setText(workAndHomeLineDetail.from_site);
            workHomeLineViewHolder.endAddress.setText(workAndHomeLineDetail.to_site);
            workHomeLineViewHolder.startTime.setText(workAndHomeLineDetail.from_bus_time);
            workHomeLineViewHolder.endTime.setText(workAndHomeLineDetail.to_bus_time);
            // All five texts are set on every bind, so a recycled row can't keep text from an
            // earlier line.
            workHomeLineViewHolder.lineName.setText(workAndHomeLineDetail.line_title);
            // Both checks are needed; the order is harmless because "".equals(null) is false.
            // "1" loads tag_url and shows the icon, and any other value, null or empty included,
            // hides it.
            if (!"".equals(workAndHomeLineDetail.is_buy) && workAndHomeLineDetail.is_buy != null) {
                if (workAndHomeLineDetail.is_buy.equals("1")) {
                    // 已购买过
                    ImageLoaderHelper.displayImageCached(workHomeLineViewHolder.buyHistoryIcon, workAndHomeLineDetail.tag_url);
                    workHomeLineViewHolder.buyHistoryIcon.setVisibility(View.VISIBLE);
                }else{
                    workHomeLineViewHolder.buyHistoryIcon.setVisibility(View.GONE);
                }
            }else{
                workHomeLineViewHolder.buyHistoryIcon.setVisibility(View.GONE);
            }
            // When the start changes, the start line icon shows and the pass-by icon becomes
            // up_ticket. Otherwise the icon is INVISIBLE rather than GONE, so it keeps its space
            // and rows line up. The pass-by icon then becomes where_bus_start.
            if (workAndHomeLineDetail.line_change_start) {
                workHomeLineViewHolder.startLineIcon.setVisibility(View.VISIBLE);
                workHomeLineViewHolder.startPassByIcon.setBackgroundResource(R.drawable.up_ticket);
            } else {
                workHomeLineViewHolder.startLineIcon.setVisibility(View.INVISIBLE);
                workHomeLineViewHolder.startPassByIcon.setBackgroundResource(R.drawable.where_bus_start);
            }
            // The end side follows the same rule, with down_ticket or where_bus_end and an
            // INVISIBLE end line icon.
            if (workAndHomeLineDetail.line_change_end) {
                workHomeLineViewHolder.endLineIcon.setVisibility(View.VISIBLE);
                workHomeLineViewHolder.endPassByIcon.setBackgroundResource(R.drawable.down_ticket);
            } else {
                workHomeLineViewHolder.endLineIcon.setVisibility(View.INVISIBLE);
                workHomeLineViewHolder.endPassByIcon.setBackgroundResource(R.drawable.where_bus_end);
            }
        }
        return convertView;
    }
}
