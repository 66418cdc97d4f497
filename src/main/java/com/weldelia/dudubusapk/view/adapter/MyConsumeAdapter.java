/*
 * Lists consumption records. setData copies MyConsume items into the adapter's own list and
 * refreshes it. getView fills each consume_item row through a ViewHolder kept as the row's tag.
 * The title, price and date come straight from the record, while the size of consume_info decides
 * how many detail lines appear and whether the rl_yue_consume_type area is visible.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.MyConsume;

import java.util.ArrayList;

public class MyConsumeAdapter extends BaseAdapter {


    private ArrayList<MyConsume> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    private static final String logTag = "MyConsumeActivity";

    public MyConsumeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    public void setData(ArrayList<MyConsume> data){
        this.data.clear();
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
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
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.consume_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(this.data!=null&&this.data.size()>0){
            MyConsume consume  = data.get(position);
            if(consume!=null){
                viewHolder.consume_date.setText(consume.consume_time);
                viewHolder.consume_title.setText(consume.consume_title);
                viewHolder.consume_price.setText(consume.consume_price);
                // This local list hides the data field inside this block. It copies consume_info
                // so the entries can be counted and read by index.
                ArrayList<String> data = new ArrayList<>();
                // Both detail parts are reset first because rows are recycled. Without this, a
                // record with no info would keep the previous record's text and the visible area.
                viewHolder.rl_yue_consume_type.setVisibility(View.GONE);
                viewHolder.consume_info.setText("");
                if(consume.consume_info!=null){
                    data.addAll(consume.consume_info);
                    // With two or more entries, the first goes to yue_consume_info with its area
                    // shown and the second goes to consume_info. Entries after the second are not
                    // shown, so ["a","b","c"] shows only "a" and "b".
                    if(data.size()>1){
                        viewHolder.rl_yue_consume_type.setVisibility(View.VISIBLE);
                        viewHolder.yue_consume_info.setText(data.get(0));
                        viewHolder.consume_info.setText(data.get(1));
                    }else if(data.size()==1){
                        viewHolder.rl_yue_consume_type.setVisibility(View.GONE);
                        viewHolder.consume_info.setText(data.get(0));
                    }
                }

            }
        }

        return convertView;
    }
    class ViewHolder {
        @Bind(R.id.consume_title)
        TextView consume_title;
        @Bind(R.id.consume_price)
        TextView consume_price;
        @Bind(R.id.consume_date)
        TextView consume_date;
        @Bind(R.id.consume_info)
        TextView consume_info;
        @Bind(R.id.rl_yue_consume_type)
        RelativeLayout rl_yue_consume_type;
        @Bind(R.id.yue_consume_info)
        TextView yue_consume_info;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
