/*
 * Keeps its host activity from onAttach and inflates the shared order-list layout, without binding
 * any views or loading orders; onClick has an empty body.
 */
package com.weldelia.dudubusapk.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldelia.dodobusapk.R;

public class OrderTranshipFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private Activity activity;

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
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to parent
		// itself.
		rootView = inflater.inflate(R.layout.fragment_order_list, parent, false);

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
