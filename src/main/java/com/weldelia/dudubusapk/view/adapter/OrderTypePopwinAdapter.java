/*
 * Lists order types by title as a single-choice list, marking one row with red text and a visible
 * icon while every other row gets gray text and a hidden icon. The highlighted index is passed to
 * the constructor and is only assigned there, so the highlight moves only when a new adapter is
 * built. Rows are recycled through a ViewHolder kept in the view's tag, and each bind of a titled
 * row resets the text size, color and icon.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.OrderResponseModel;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderTypePopwinAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor argument, which is held by reference rather
     * than copied.
     */
    private List<OrderResponseModel.OrderTypeV2Response.OrderTypeV2> orderTypes = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row; a value outside 0 to count-1 leaves every row gray.
     */
    private int selectedIndex = 0;



    public OrderTypePopwinAdapter(List<OrderResponseModel.OrderTypeV2Response.OrderTypeV2> orderTypes,  Context context, int selectedindex) {
        this.orderTypes = orderTypes;
        this.context = context;
        this.selectedIndex = selectedindex;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orderTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return orderTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.info("OrderTypePopwinAdapter", "OrderTypePopwinAdapter getView begin");
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_order_type, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_order_type);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_order_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Bounds check against the current list before reading the title.
        if (position >= 0 && null != orderTypes && orderTypes.size() > position) {
            String typeStr = orderTypes.get(position).type_title;
            // A row whose title is null keeps the text, color and icon of whatever the recycled
            // view showed before.
            if (typeStr != null) {
                LogUtil.info("OrderTypePopwinAdapter", "typeStr = " + typeStr);
                viewHolder.titleView.setText(typeStr);
                Resources resources = context.getResources();
                // Size is set in sp on every bind so recycled rows look the same.
                viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Only the row at selectedIndex is red with its icon shown; all others are gray
                // with the icon hidden but still taking space.
                if (position != selectedIndex) {
                    viewHolder.titleView.setTextColor(resources.getColor(R.color.grayOrder));
                    viewHolder.iconView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.titleView.setTextColor(resources.getColor(R.color.red));
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        ImageView iconView;
    }

}
