/*
 * Creates Toasts that show their text in a custom layout centered on the screen; getCustomToast2
 * is only another name for makeText.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;

public class CustomToast2 extends Toast{
	
	public static int durationLong=3500;
	public static int durationShort=2000;

	public CustomToast2(Context context) {
		super(context);
	}
	
	public static CustomToast2 makeText(Context context, CharSequence text,
			int duration){
		CustomToast2 customToast=new CustomToast2(context);
		
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastView = inflater.inflate(R.layout.custom_toast, null);
		
		TextView toastInfo=(TextView) toastView.findViewById(R.id.tv_toast_info);
		toastInfo.setText(text);
		
		customToast.setView(toastView);
		// The toast is centered with zero offsets instead of using the default toast position.
		customToast.setGravity(Gravity.CENTER, 0, 0);
		// The duration goes straight to Toast.setDuration, so callers pass Toast.LENGTH_SHORT or
		// LENGTH_LONG, as UpdateDialog does.
		customToast.setDuration(duration);
		
		return customToast;
	}

	public static CustomToast2 getCustomToast2(Context context, CharSequence text, int duration) {
		return makeText(context, text, duration);
	}

}
