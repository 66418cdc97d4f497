/*
 * Shows a list of AddressLocation entries as rows, and when the user taps the confirm label on the
 * highlighted row it hands that address back to the hosting activity as its result and finishes
 * it. The host picks the highlighted row with setSelectedPosition, and for the chartered-bus
 * screen it also passes a city string with setCharterCity. getView redraws each row and shows
 * confirm and a gray background only at selectedPosition. callerName is compared with the simple
 * class names of four screens to pick which extras go into the result Intent. Any other name
 * returns an Intent with no extras.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.weldelia.dodobusapk.R;
import com.weldelia.json.AddressLocation;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.activity.CharteredBusMainActivity;
import com.weldelia.dudubusapk.view.activity.LineRegistrationActivity;
import com.weldelia.dudubusapk.view.activity.LinesNewAddedActivity;
import com.weldelia.dudubusapk.view.fragment.WorkHomeFragment;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    /**
     * Log tag, used when the confirm click sends back its data.
     */
    private final static String TAG = AddressListAdapter.class.getSimpleName();

    private LayoutInflater inflater;

    private Activity activity;

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after a
     * refresh.
     */
    private List<AddressLocation> addressList;

    /**
     * -1 means no row is selected. No position matches it in getView, so every confirm label stays
     * hidden.
     */
    private int selectedPosition = -1;

    /**
     * Matched against getSimpleName() of the caller screens in the confirm handler. It is set only
     * by the constructor.
     */
    private String callerName = "";

    /**
     * Read only for the CharteredBusMainActivity caller. It stays an empty string unless
     * setCharterCity is called.
     */
    private String charterCity = "";

    /**
     * Cached in the row view's tag so a recycled row can skip the findViewById lookups.
     */
    class AddressViewHolder {
        TextView name;
        TextView detail;
        TextView confirm;
    }

    public AddressListAdapter(Activity activity, List<AddressLocation> addressList, String callerName) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.addressList = addressList;
        this.callerName = callerName;
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AddressViewHolder addressViewHolder;
        if (convertView == null) {
            // Inflated with parent for layout params but not attached (false), because the
            // ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.listitem_address_location, parent, false);
            addressViewHolder = new AddressViewHolder();
            addressViewHolder.name = (TextView) convertView.findViewById(R.id.tv_addr_name);
            addressViewHolder.detail = (TextView) convertView.findViewById(R.id.tv_addr_detail);
            addressViewHolder.confirm = (TextView) convertView.findViewById(R.id.tv_addr_confirm);
            convertView.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) convertView.getTag();
        }
        // Reset to the unselected look first, because convertView may be a recycled row that was
        // highlighted before. Without this the gray background and confirm label would stick to
        // the wrong rows.
        addressViewHolder.confirm.setVisibility(View.GONE);
        convertView.setBackgroundColor(Color.WHITE);
        if (position == selectedPosition) {
            addressViewHolder.confirm.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.color.selectedGray);
        }
        // The handler reads selectedPosition when it is clicked, not this row's position. The two
        // agree because confirm is visible only on the selected row.
        addressViewHolder.confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String addrName = addressList.get(selectedPosition).getAddressName();
                String addrDetail = addressList.get(selectedPosition).getAddressDetail();
                Intent it = new Intent();
                // WorkHomeFragment and LineRegistrationActivity get latitude, longitude, name and
                // detail in one Bundle.
                if (callerName.equals(WorkHomeFragment.class.getSimpleName()) || callerName.equals(LineRegistrationActivity.class.getSimpleName())) {
                    LatLng latLng = addressList.get(selectedPosition).getLatLng();
                    double latitude = latLng.latitude;
                    double longitude = latLng.longitude;
                    Bundle bundle = new Bundle();
                    bundle.putDouble("latitude", latitude);
                    bundle.putDouble("longitude", longitude);
                    bundle.putString("addressName", addrName);
                    bundle.putString("addressDetail", addrDetail);
                    it.putExtras(bundle);
                } else if (callerName.equals(LinesNewAddedActivity.class.getSimpleName())) {
                    it.putExtra("addressName", addrName);
                } else if (callerName.equals(CharteredBusMainActivity.class.getSimpleName())) {
                    LatLng latLng = addressList.get(selectedPosition).getLatLng();
                    double latitude = latLng.latitude;
                    double longitude = latLng.longitude;
                    String city = addressList.get(selectedPosition).getCity();
                    String district = addressList.get(selectedPosition).getDistrict();
                    String province = addressList.get(selectedPosition).getProvince();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("latitude", latitude);
                    bundle.putDouble("longitude", longitude);
                    bundle.putString("addressName", addrName);
                    bundle.putString("charterCity", charterCity);
                    bundle.putString("city", city);
                    bundle.putString("district", district);
                    bundle.putString("province", province);
                    it.putExtras(bundle);
                }
                LogUtil.info(TAG, "返回数据");
                // The result has to be set before finish() so that it is delivered to the activity
                // that started this one.
                activity.setResult(Activity.RESULT_OK, it);
                activity.finish();
            }
        });
        if (position >= 0 && addressList != null && addressList.size() > 0) {
            AddressLocation addressLocation = addressList.get(position);
            // A null entry leaves whatever text the recycled row showed before.
            if (addressLocation != null) {
                String addressName = addressLocation.getAddressName();
                String addressDetail = addressLocation.getAddressDetail();
                if (addressName != null) {
                    addressViewHolder.name.setText(addressName);
                } else {
                    // A missing name or detail shows a loading placeholder instead of empty text.
                    addressViewHolder.name.setText("加载中...");
                }
                if (addressDetail != null) {
                    addressViewHolder.detail.setText(addressDetail);
                } else {
                    addressViewHolder.detail.setText("加载中...");
                }
            }
        }
        return convertView;
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must refresh the list for the
     * highlight to move.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Only used in the chartered-bus result. Call it before the user confirms.
     */
    public void setCharterCity(String charterCity) {
        this.charterCity = charterCity;
    }
}
