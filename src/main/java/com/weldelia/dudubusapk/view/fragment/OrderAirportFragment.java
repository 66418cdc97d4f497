/*
 * Fragment whose view is the inflated fragment_order_list layout and which keeps the activity it
 * attaches to. The click and lifecycle hooks add nothing beyond the superclass calls.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldelia.dodobusapk.R;

public class OrderAirportFragment extends Fragment implements View.OnClickListener {
	private Activity activity;
	private View rootView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
		return rootView;
	}

	@Override
	public void onClick(View v) {
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
