/*
 * Lists the drivers assigned to a charter order, one row each with plate number, name and phone,
 * and lets the user call a driver by tapping the phone. setDrivers copies the given drivers into
 * the adapter's own list and redraws. getView fills a recycled or freshly inflated row from the
 * driver at that position. A phone tap opens a confirm dialog through showCallConfirm, and its
 * positive button leads to makeCall, which dials the number shown in the tapped view.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.json.CharterDriverInfo;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

import java.util.ArrayList;

/**
 * 描述：      司机信息列表的adapter
 */
public class CharterDriverInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<CharterDriverInfo> drivers = new ArrayList<>();
    private Context context;
    /**
     * Holds the most recently built confirm dialog so its button listeners can dismiss it. Each
     * phone tap replaces it with a new one.
     */
    private LTBAlertDialog alertDialog;


    public CharterDriverInfoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setDrivers(ArrayList<CharterDriverInfo> drivers){
        this.drivers.clear();
        // Null or empty input leaves the list empty after the clear.
        if (drivers!=null&&drivers.size()>0){
            this.drivers.addAll(drivers);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != drivers ? drivers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return drivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_driver_info, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A negative position or an empty list skips filling, leaving the row as inflated or as
        // last filled.
        if (position >= 0 && null != drivers && drivers.size() > 0) {
            final CharterDriverInfo driver = drivers.get(position);
            if (null != driver) {
                String plateNumber = driver.bus_code;
                // A missing or empty bus_code shows the placeholder text 车牌待定 instead of a blank
                // plate.
                if (plateNumber == null||"".equals(plateNumber)) {
                    plateNumber="车牌待定";
                }
                holder.tv_plate_number.setText(plateNumber);
                holder.tv_driver_name.setText(driver.user_name);
                holder.tv_driver_phone.setText(driver.phone_number);

                // A new listener is set on every bind and replaces the one from the row's previous
                // driver, so a tap refers to the driver now shown.
                holder.tv_driver_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an exactly empty phone number suppresses the dialog; a null number
                        // still passes this check.
                        if (!"".equals(driver.phone_number)){
                            showCallConfirm("是否拨打电话",(TextView)v);
                        }

                    }
                });
            }

        }
        return convertView;
    }

    static class ViewHolder {
        /**
         * 车牌号.
         */
        @Bind(R.id.tv_plate_number)
        TextView tv_plate_number;
        /**
         * 司机姓名.
         */
        @Bind(R.id.tv_driver_name)
        TextView tv_driver_name;
        /**
         * 司机电话.
         */
        @Bind(R.id.tv_driver_phone)
        TextView tv_driver_phone;
        @Bind(R.id.ll_driver_info)
        LinearLayout ll_driver_info;
        @Bind(R.id.llyt_container)
        LinearLayout llyt_container;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    /**
     * 显示是否拨打电话确认提示框.
     */
    private void showCallConfirm(String msg, final TextView tvCall) {
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context, true, false);
        alertDialog.setMessage(msg).setOnPositiveClickListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                makeCall(tvCall);
            }
        }).setOnNegativeClickListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        }).show();
    }

    /**
     *  拨打电话.
     * @param tvCall  电话号码控件
     */
    private void makeCall(TextView tvCall){
        // The number is read back from the view's text, which getView set from phone_number, and
        // tel: plus that text forms the call URI.
        String phoneString = tvCall.getText().toString();
        // ACTION_CALL places the call without showing the dialer, which on Android requires the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + phoneString));
        context.startActivity(intent);
    }
}
