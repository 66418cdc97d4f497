/*
 * Shows the car types available when placing a charter order as a list of plain text rows.
 * setCarTypes replaces the adapter's own copy of the strings and redraws. getView reuses a
 * recycled row's tagged holder and writes the type name into its single text view.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;

import java.util.ArrayList;

/**
 * Description:  包车下单界面,车型显示的adapter
 */
public class CharterOrderCarTypeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private final static String TAG = CharterOrderCarTypeAdapter.class.getSimpleName();
    /**
     * Created here and only cleared and refilled, never reassigned, so the null check in getCount
     * always takes the size branch.
     */
    private ArrayList<String> carTypes = new ArrayList<>();


    public CharterOrderCarTypeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCarTypes(ArrayList<String> carTypes) {
        this.carTypes.clear();
        if (carTypes!= null&&carTypes.size()>0) {
            this.carTypes.addAll(carTypes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != carTypes ? carTypes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return carTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_charter_order_car, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String carType = carTypes.get(position);
        // A null entry leaves the text view as it was, which for a recycled row is the previous
        // type's name.
        if (null != carType) {
            holder.tvItemCharterType.setText(carType);
        }
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.tv_item_charter_type)
        TextView tvItemCharterType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
