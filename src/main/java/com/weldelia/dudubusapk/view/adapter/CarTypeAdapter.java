/*
 * Lists an order's car types, each row showing a type name and its count as "x N", for example "x
 * 3". Rows are copied in through setCarTypes and are only read after that.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.CharteredBusModel;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示订单汽车类型及数量的Adapter.
 * @ClassName: CarTypeAdapter
 *
 */
public class CarTypeAdapter extends BaseAdapter {
	private static final String TAG = CarTypeAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Holds references to the caller's CarType objects, in a list that is separate from the
	 * caller's.
	 */
	private ArrayList<CharteredBusModel.CharteredType.CarType> carTypes = new ArrayList<>();

	public CarTypeAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	public void setCarTypes(
			List<CharteredBusModel.CharteredType.CarType> newCarTypes) {
		// A null argument keeps the previous rows, yet still calls notifyDataSetChanged.
		if (newCarTypes != null) {
			carTypes.clear();
			carTypes.addAll(newCarTypes);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return carTypes.size();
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
	public View getView(final int position, View view, ViewGroup parent) {
		final CarTypeHolder holder;
		// Standard holder recycling: find the two TextViews once per inflated row and keep them on
		// the tag.
		if (view == null) {
			view = inflater
					.inflate(R.layout.item_show_car_type, parent, false);
			holder = new CarTypeHolder();
			holder.nameText = (TextView) view.findViewById(R.id.tv_car_name);
			holder.numberText = (TextView) view
					.findViewById(R.id.tv_car_number);
			view.setTag(holder);
		} else {
			holder = (CarTypeHolder) view.getTag();
		}

		
		CharteredBusModel.CharteredType.CarType carType = carTypes.get(position);
		// A null entry leaves the recycled row's previous name and count showing.
		if(carType != null){
			holder.nameText.setText(carTypes.get(position).car_type_name);
			holder.numberText.setText("x " + carTypes.get(position).car_number);
			LogUtil.error(TAG, "show(.............,carName = ", carType.car_type_name);
		}
		
		

		return view;
	}

	class CarTypeHolder {
		TextView nameText;
		TextView numberText;
	}
}
