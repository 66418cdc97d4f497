/*
 * Builds a toast whose view is the dialog_toast layout, with the given text placed in
 * tv_toast_info, anchored near the bottom of the screen.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;

public class CustomToast extends Toast {

	public CustomToast(Context context) {
		super(context);
	}

	/**
	 * duration goes straight to setDuration, and the caller still has to call show on the returned
	 * toast.
	 */
	public static CustomToast createCustomToast(Context context,
			CharSequence text, int duration) {
		CustomToast result = new CustomToast(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog_toast, null);
		TextView toastInfo = (TextView) v.findViewById(R.id.tv_toast_info);
		toastInfo.setText(text);

		result.setView(v);
		// The 200 is a y offset in pixels, measured up from the bottom edge.
		result.setGravity(Gravity.BOTTOM, 0, 200);
		result.setDuration(duration);

		return result;
	}

	public static int LONG_DURATION_MS = 3500;
	public static int SHORT_DURATION_MS = 2000;
}
