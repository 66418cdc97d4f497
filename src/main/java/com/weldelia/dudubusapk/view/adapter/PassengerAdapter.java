/*
 * Lists the passengers of an order, each row showing name and identity card number. setMode
 * recolours every row and redraws. Mode "2" draws both texts with R.color.c9d9da3. Any other
 * value, including the initial empty string or null, uses R.color.c4f4f4f. The list passed to the
 * constructor is used as given, and a null list shows no rows.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.OrderResponseModel.OrderDetailResponse;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PassengerAdapter extends BaseAdapter {

    private static final String TAG = PassengerAdapter.class.getSimpleName();

    private List<OrderDetailResponse.OrderDetail.Passenger> passengers = new ArrayList<OrderDetailResponse.OrderDetail.Passenger>();

    private LayoutInflater inflater;

    private Context context;

    private LTBAlertDialog dialog;

    /**
     * Keeps the caller's list reference rather than copying it, so each redraw reads that list's
     * current contents.
     */
    public PassengerAdapter(Context context,
                            List<OrderDetailResponse.OrderDetail.Passenger> passengers) {
        this.context = context;
        this.passengers = passengers;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Compared with "2".equals(mode), so a null mode simply selects the default colours.
     */
    private String mode = "";

    public void setMode(String mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        LogUtil.info(TAG, "passengerInfos.size()=" + (passengers != null ? passengers.size() : 0));
        // A null list counts as zero rows, which keeps getView and getItem from being called on
        // it.
        return passengers != null ? passengers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {

        OrderDetailResponse.OrderDetail.Passenger passenger = null;

        PassengerViewHolder viewHolder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.listitem_passenger_info, parent,
                    false);
            viewHolder = new PassengerViewHolder();
            viewHolder.nameView = (TextView) view
                    .findViewById(R.id.tv_get_ticket_name);
            viewHolder.idCardView = (TextView) view
                    .findViewById(R.id.tv_get_ticket_id);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PassengerViewHolder) view.getTag();
        }

        LogUtil.info(TAG, "position=" + i);

        // The guard checks that the list is non-empty, not that i is below its size, so it depends
        // on the list view asking only for positions below getCount.
        if (i >= 0 && passengers != null && passengers.size() > 0) {

            passenger = passengers.get(i);

            // A null passenger leaves the recycled row showing the previous passenger's name and
            // number.
            if (passenger != null) {
                // Both branches set text and colour, so a recycled row never keeps the colour of
                // the other mode.
                if (mode != null && "2".equals(mode)) {
                    viewHolder.nameView.setText(passenger.passenger_name);
                    viewHolder.nameView.setTextColor(context.getResources()
                            .getColor(R.color.c9d9da3));
                    viewHolder.idCardView.setText(passenger.passenger_idcard);
                    viewHolder.idCardView.setTextColor(context.getResources()
                            .getColor(R.color.c9d9da3));
                } else {
                    viewHolder.nameView.setText(passenger.passenger_name);
                    viewHolder.nameView.setTextColor(context.getResources()
                            .getColor(R.color.c4f4f4f));
                    viewHolder.idCardView.setText(passenger.passenger_idcard);
                    viewHolder.idCardView.setTextColor(context.getResources()
                            .getColor(R.color.c4f4f4f));
                }
            }
        }
        return view;
    }

    /**
     * Declared static so a holder keeps no reference to the adapter instance.
     */
    static class PassengerViewHolder {
        TextView nameView;

        TextView idCardView;
    }

}
