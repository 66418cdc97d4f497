/*
 * Shows suggested routes. Each row has the start and end sites and a "查看" button styled with a
 * fixed colour and background. `setSuggestLines` copies the data into the adapter's own list and
 * refreshes, keeping the old entries when given null. Each `getView` also reads the saved token
 * from the app's private `SharedPreferences` and records the row view just bound. So `token` and
 * `currentView` hold values from the most recent bind.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.SuggestLine;
import com.weldelia.dudubusapk.utils.CustomToast2;

import java.util.ArrayList;

public class SuggestLineAdapter extends BaseAdapter {
    private static final String TAG = SuggestLineAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Activity activity;
    Handler handler;
    CustomToast2 helper;
    /**
     * Holds whichever row view was bound most recently, not a selected or focused row.
     */
    private View currentView;
    /**
     * Refreshed from preferences on every bind; it is an empty string when no token is stored.
     */
    private String token;


    private ArrayList<SuggestLine> suggestLines = new ArrayList<SuggestLine>();

    public SuggestLineAdapter(Activity activity){
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public void setSuggestLines(ArrayList<SuggestLine> data){
        // Clearing only for non-null data means a null call keeps the current lines while still
        // triggering a redraw.
        if (data != null){
            this.suggestLines.clear();
            this.suggestLines.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestLines.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SuggestViewHolder holder;
        // Read on each bind, so the token reflects what is stored at draw time.
        final SharedPreferences sp = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = sp.getString("token", "");

        if (null == convertView){
            convertView = inflater.inflate(R.layout.list_item_wh_unopen, parent, false);
            holder = new SuggestViewHolder();
            holder.startAddressView = (TextView)convertView.findViewById(R.id.tv_start_adress);
            holder.endAddressView = (TextView)convertView.findViewById(R.id.tv_end_adress);
            // The pass-by icons are looked up but not changed here, so they show as the layout
            // defines them.
            holder.startIconView = (ImageView) convertView.findViewById(R.id.iv_start_pass_by);
            holder.endIconView = (ImageView)convertView.findViewById(R.id.iv_end_pass_by);
            holder.signUpView = (TextView)convertView.findViewById(R.id.tv_sign_up);

            convertView.setTag(holder);
            currentView = convertView;
        }else {
            holder = (SuggestViewHolder) convertView.getTag();
            currentView = convertView;
        }

        // `get` throws for a position beyond the list, so binding must stay within `getCount`.
        final SuggestLine suggestLine = suggestLines.get(position);
        // A null entry leaves a recycled row showing its previous sites.
        if(suggestLine != null){
            holder.startAddressView.setText(suggestLine.from_site);
            holder.endAddressView.setText(suggestLine.to_site);

            // Text, colour and background are reset on every bind and are the same for every row.
            holder.signUpView.setText("查看");
            holder.signUpView.setTextColor(activity.getResources().getColor(R.color.cff4a39));
            holder.signUpView.setBackgroundResource(R.drawable.button_bg_selector2);
        }
        return convertView;
    }


    class SuggestViewHolder {

        TextView startAddressView;
        TextView endAddressView;
        ImageView startIconView;
        ImageView endIconView;
        TextView signUpView;
    }
}
