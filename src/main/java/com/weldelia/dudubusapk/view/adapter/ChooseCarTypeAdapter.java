/*
 * Lets the user pick how many cars of each type to order. Each row has a name, the current count,
 * and minus and plus buttons that change car_number directly on the CarType object. After each tap
 * the whole list goes to the registered OnCarTypesChangedListener, so it always sees every type's
 * current count. The button handlers keep counts between 0 and 1000.
 */
package com.weldelia.dudubusapk.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.bean.CharteredBusModel;
import com.weldelia.dudubusapk.utils.CustomToast2;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单选择汽车类型Adapter
 * @ClassName: ChooseCarTypeAdapter
 *
 */
public class ChooseCarTypeAdapter extends BaseAdapter {
	private static final String TAG = ChooseCarTypeAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * addAll copies references, so counts changed by the buttons also change the CarType objects
	 * the caller passed in.
	 */
	private ArrayList<CharteredBusModel.CharteredType.CarType> carTypes = new ArrayList<>();

	private OnCarTypesChangedListener listener;

	public ChooseCarTypeAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	public void setCarTypes(
			List<CharteredBusModel.CharteredType.CarType> newCarTypes) {
		// A null argument keeps the current rows but still triggers a redraw.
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
		final ChooseCarTypeHolder holder;
		if (view == null) {
			view = inflater
					.inflate(R.layout.item_choose_car_type, parent, false);
			holder = new ChooseCarTypeHolder();
			holder.nameText = (TextView) view
					.findViewById(R.id.tv_car_type_name);
			holder.numberText = (TextView) view.findViewById(R.id.tv_car_num);
			holder.subtractButton = (ImageView) view
					.findViewById(R.id.iv_subtract);
			holder.plusButton = (ImageView) view.findViewById(R.id.iv_plus);
			view.setTag(holder);
		} else {
			holder = (ChooseCarTypeHolder) view.getTag();
		}

		final CharteredBusModel.CharteredType.CarType carType = carTypes.get(position);
		if(carType != null){
			holder.nameText.setText(carType.car_type_name);
			holder.numberText.setText("" + carType.car_number);

			updateSubtractButton(position,holder);

			// Listeners are set again on every bind and capture this position and holder. A
			// recycled row's buttons therefore act on the item now shown.
			holder.subtractButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Decrements only above zero. At 0 a tap changes nothing, but the listener is
					// still called.
					if (carTypes.get(position).car_number > 0) {
						carTypes.get(position).car_number--;
						updateSubtractButton(position, holder);
					}
					if (listener != null) {
						listener.onCarTypesChanged(carTypes);
					}
					holder.numberText.setText("" + carTypes.get(position).car_number);
				}
			});

			holder.plusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Increments stop at 1000: from 999 a tap gives 1000, and a tap at 1000 shows
					// a toast instead. The listener is called either way.
					if (carTypes.get(position).car_number  < 1000) {
						carTypes.get(position).car_number++;
						updateSubtractButton(position, holder);
					}else{
						CustomToast2.makeText(activity, "不能大于1000辆车",Toast.LENGTH_SHORT).show();
					}
					if (listener != null) {
						listener.onCarTypesChanged(carTypes);
					}
					holder.numberText.setText("" + carTypes.get(position).car_number);
				}
			});
		}


		return view;
	}

	/**
	 * Uses one background when the count is positive and another at zero. It runs on bind and
	 * after each change, so the minus icon follows the count.
	 */
	private void updateSubtractButton(int position, ChooseCarTypeHolder holder) {
		if (carTypes.get(position).car_number > 0) {
			holder.subtractButton
					.setBackgroundResource(R.drawable.image_subtract_bg);
		} else {
			holder.subtractButton
					.setBackgroundResource(R.drawable.image_subtract_bg_two);
		}
	}

	public void setListener(OnCarTypesChangedListener listener) {
		this.listener = listener;
	}

	class ChooseCarTypeHolder {
		TextView nameText;
		TextView numberText;

		ImageView subtractButton;
		ImageView plusButton;
	}

	/**
	 * Receives the adapter's own list, not a copy, after every button tap.
	 */
	public interface OnCarTypesChangedListener {
		void onCarTypesChanged(ArrayList<CharteredBusModel.CharteredType.CarType> carTypes);
	}
}
