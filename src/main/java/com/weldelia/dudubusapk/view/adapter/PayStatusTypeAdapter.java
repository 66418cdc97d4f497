/*
 * Lists payment status types by title as a single-choice list, using the same row layout as the
 * order type list. The row at selectedPosition gets red text and a visible icon, every other row
 * gray text and a hidden icon. selectedPosition is only set in the constructor, so a new highlight
 * needs a new adapter. Rows are recycled through a ViewHolder stored as the view's tag.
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

import java.util.List;

public class PayStatusTypeAdapter extends BaseAdapter {
    private Context context;
    private List<OrderResponseModel.OrderTypeV2Response.OrderTypeV2.PayStatusType> payStatusTypes;
    private LayoutInflater inflater;
    /**
     * Highlighted row index; outside 0 to count-1 no row is highlighted.
     */
    private int selectedPosition = 0;

    public PayStatusTypeAdapter(List<OrderResponseModel.OrderTypeV2Response.OrderTypeV2.PayStatusType> payStatusTypes,  Context context, int selectedPosition) {
        this.payStatusTypes = payStatusTypes;
        this.context = context;
        this.selectedPosition = selectedPosition;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty; getItem and getView then are not asked for any row.
        return payStatusTypes != null ? payStatusTypes.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return payStatusTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
        // Bounds and null check before reading the title, so an out-of-range position just returns
        // the row unchanged.
        if (position >= 0 && null != payStatusTypes && payStatusTypes.size() > position) {
            String typeStr = payStatusTypes.get(position).type_title;
            // Null titles leave the recycled row's previous text, color and icon state untouched.
            if (typeStr != null) {
                viewHolder.titleView.setText(typeStr);
                Resources resources = context.getResources();
                viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or
                // not a row is selected.
                if (position != selectedPosition) {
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
