/*
 * Shows quote results, one row per car type, with the type name and its count written as " x N".
 * For example a count of 2 shows " x 2", with a leading space. Rows come from setCarTypes, which
 * copies the references into the adapter's own list.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 显示询价结果的Adapter
 * @ClassName: SubCarTypeAdapter
 *
 */
public class SubCarTypeAdapter extends BaseAdapter {
	private static final String TAG = SubCarTypeAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private Activity activity;
	private ArrayList<CharteredBusModel.CharteredType.CarType> carTypes = new ArrayList<>();

	public SubCarTypeAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	public void setCarTypes(
			List<CharteredBusModel.CharteredType.CarType> newCarTypes) {
		// A null argument keeps the previous rows but still calls notifyDataSetChanged.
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
		final SubCarTypeHolder holder;

		// Holder recycling: both TextViews are found once per inflated row and read back from the
		// tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_sub_car_type, parent, false);
			holder = new SubCarTypeHolder();
			holder.nameText = (TextView) view.findViewById(R.id.tv_car_name);
			holder.numberText = (TextView) view
					.findViewById(R.id.tv_car_number);
			view.setTag(holder);
		} else {
			holder = (SubCarTypeHolder) view.getTag();
		}

		CharteredBusModel.CharteredType.CarType carType = carTypes.get(position);
		// A null entry leaves the recycled row's previous name and count.
		if(carType != null){
			holder.nameText.setText(carTypes.get(position).car_type_name);
			holder.numberText.setText(" x " + carTypes.get(position).car_number);
		}


		return view;
	}

	class SubCarTypeHolder {
		TextView nameText;
		TextView numberText;
	}
}
