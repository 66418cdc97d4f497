/*
 * Builds, in code, a dialog pinned to the bottom with a bar (cancel, title, confirm) and two
 * NumberPickers for hour 0-23 and minute 0-59. A shared Calendar holds the time. setTime loads it
 * into the wheels, and confirm writes the wheels back and passes the resulting Date to the select
 * listener. Every way the dialog closes reports this picker to the OnDismissListener.
 */
package com.weldelia.dudubusapk.view.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.weldelia.dudubusapk.view.widget.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 从底部弹出的时间选择器（时、分）
 */
public class TimePickerView {

	public enum Type {
		HOURS_MINS
	}

	/**
	 * 点击确定后的回调
	 */
	public interface OnTimeSelectListener {
		public void onTimeSelect(Date date);
	}

	private final Dialog dialog;
	private final TextView titleView;
	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;
	/**
	 * Only the hour and minute are set on confirm, so the date, seconds and milliseconds from the
	 * last setTime carry through to the result.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private OnTimeSelectListener timeSelectListener;
	private OnDismissListener onDismissListener;

	public TimePickerView(Context context, Type type) {
		dialog = new Dialog(context);
		// Removes the system title so the custom bar is the only header.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView cancel = newButton(context, "取消", padding);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.BLACK);
		TextView confirm = newButton(context, "确定", padding);
		bar.addView(cancel);
		// Width 0 with weight 1 lets the title take all the space between the buttons, keeping
		// them at the edges.
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(confirm);
		root.addView(bar);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		// Maximum values 23 and 59; newPicker sets the minimum to 0.
		hourPicker = newPicker(context, 23);
		minutePicker = newPicker(context, 59);
		wheels.addView(hourPicker);
		wheels.addView(minutePicker);
		root.addView(wheels);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wheels are read at click time, not when they scroll.
				calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
				calendar.set(Calendar.MINUTE, minutePicker.getValue());
				if (timeSelectListener != null) {
					timeSelectListener.onTimeSelect(calendar.getTime());
				}
				// Dismissing after the select callback means the dismiss listener fires after
				// onTimeSelect.
				dialog.dismiss();
			}
		});
		// Runs on every dismissal: cancel, confirm, and back or outside touch when cancelable.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (onDismissListener != null) {
					onDismissListener.onDismiss(TimePickerView.this);
				}
			}
		});
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Full width, as tall as its content.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The wheels start at the current time.
		setTime(new Date());
	}

	/**
	 * The tag names which time the caller picks ("work" or "home"); the wheels are the same.
	 */
	public TimePickerView(Context context, Type type, String tag) {
		// The tag is not kept; this builds the same dialog as the two-argument constructor.
		this(context, type);
	}

	private static TextView newButton(Context context, String text, int padding) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextColor(Color.parseColor("#ff4a39"));
		button.setPadding(padding, padding, padding, padding);
		return button;
	}

	private static NumberPicker newPicker(Context context, int max) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(max);
		picker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				// Two digits, so 5 is shown as "05".
				return String.format("%02d", value);
			}
		});
		// Stops the picker's inner text field from taking focus, so values are chosen by scrolling
		// rather than typing.
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		return picker;
	}

	public void setTime(Date date) {
		// Null means now.
		calendar.setTime(date == null ? new Date() : date);
		hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
		minutePicker.setValue(calendar.get(Calendar.MINUTE));
	}

	/** 是否循环滚动，如23时之后回到0时 */
	public void setCyclic(boolean cyclic) {
		hourPicker.setWrapSelectorWheel(cyclic);
		minutePicker.setWrapSelectorWheel(cyclic);
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		// The same flag also decides whether touching outside the dialog closes it.
		dialog.setCanceledOnTouchOutside(cancelable);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void show() {
		dialog.show();
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		timeSelectListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		onDismissListener = listener;
	}
}
