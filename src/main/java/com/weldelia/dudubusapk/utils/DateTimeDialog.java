/*
 * Shows a date-and-time picker dialog for a start or return trip and checks the picked value
 * before writing it to a TextView. showDialog inflates the layout and lets initPickers seed both
 * pickers from delayTime. It registers this object as listener, so every picker change runs
 * onDateChanged, which stores the picks as a padded "yyyy年MM月dd日 HH:mm" string in dateTime. The
 * positive button compares that string with initDateTime and with the static startTime/endTime,
 * then keeps the dialog open or lets it close by setting its mShowing field through reflection.
 * Each button and the back key report to the ResultCallback given to setCallback.
 */
package com.weldelia.dudubusapk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.MyApplication;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择时间的组件
 */
public class DateTimeDialog implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {

	private static String logTag = DateTimeDialog.class.getSimpleName()
			.toString();

	private View focusView;

	private DatePicker datePicker;

	private TimePicker timePicker;

	private AlertDialog dialog;

	// 当前发车时间
	private String initDateTime;

	private Activity activity;

	/**
	 * Latest picker value written by onDateChanged; the positive button sets it to "" when the
	 * pick is not later than initDateTime.
	 */
	private String dateTime;
	private String delayTime;

	/*
	 * 前/后返程，选择了日期 时间后 保存的值，主要用于与第一次/第二次选择的时间进行对比，提示用户正确操作
	 */
	public static String startTime = "";
	/**
	 * startTime and endTime are static, so a start dialog and a return dialog see each other's
	 * accepted picks; "" means nothing accepted yet.
	 */
	public static String endTime = "";

	/**
	 * 简单的一个回调方法
	 */

	ResultCallback listener;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            当前的activity
	 * @param initDateTime
	 *            初始的日期时间，出发时间
	 */
	public DateTimeDialog(Activity activity, String initDateTime,
			String delayTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
		this.delayTime = delayTime;
	}

	/**
	 * 初始化datePicker和timePicker函数
	 */
	public void initPickers(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);

		// Builds the current time with two-digit padding so it matches what onDateChanged
		// produces, for example hour 8 becomes "08"; the calendar itself stays at now.
		if (delayTime == null || "".equals(delayTime)) {
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			delayTime = year + "年"
					+ (month > 9 ? month : "0" + month) + "月"
					+ (day > 9 ? day : "0" + day) + "日 "
					+ (hour > 9 ? hour : "0" + hour) + ":"
					+ (minute > 9 ? minute : "0" + minute);
			LogUtil.error(logTag, "init(),delayTime ======", delayTime);
		} else {
			calendar = parseDateTime(delayTime);
		}

		// Calendar months are 0-based and DatePicker.init takes the same range, so there is no +1
		// here, unlike in the string built above.
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	/**
	 * 显示日期时间选择的对话框
	 */
	public Dialog showDialog(final TextView tv, String curTime,
			final String pickerType) {
		LogUtil.info(logTag, "curTime=" + curTime);
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);

		View v_focus = dateTimeLayout.findViewById(R.id.v_focus);

		LinearLayout llDate = (LinearLayout) datePicker.getChildAt(0);
		LinearLayout llDate2 = (LinearLayout) llDate.getChildAt(0);
		
		LinearLayout llTime = (LinearLayout) timePicker.getChildAt(0);
		LinearLayout llTime2 = (LinearLayout) llTime.getChildAt(0);
		
		initPickers(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		dialog = new AlertDialog.Builder(activity)
				.setTitle("请选择日期")
				.setView(dateTimeLayout)
				.setOnKeyListener(new Dialog.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						LogUtil.debug(logTag, "窗口的back监听");
						// Only back-key events reach the callback; returning false leaves the
						// event unconsumed.
						if (KeyEvent.KEYCODE_BACK == keyCode) {
							if (listener != null) {
								if (pickerType.equals("back")) {
									listener.onBackSelected(true);
								} else {
									if (pickerType.equals("start")) {
										listener.onStartSelected(true);
									}
								}
							}
						}
						return false;
					}
				})
				.setCancelable(false)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						boolean isShow = true;
						int result = 0;
						int result2 = -2;
						LogUtil.error(logTag, "initDateTime = ", initDateTime,
								"  dateTime = ", dateTime);
						// compareTimes returns 1 only when the pick is strictly later than
						// initDateTime; string order works as time order because every field has a
						// fixed, zero-padded width.
						result = compareTimes(initDateTime, dateTime);
						if (pickerType.equals("start")) {
							// 点击设置后，判断是显示时间，还是如何操作
							if (result == 1) {
								isShow = true;
								startTime = dateTime;
								// With both ends set, a start that is not strictly earlier than
								// the saved return (result2 -1 or 0) is discarded and flagged for
								// the warning toast; result2 stays -2 when no comparison was made.
								if (!endTime.equals("") && !startTime.equals("")) {
									result2 = compareTimes(startTime, endTime);
									if (result2 == -1 || result2 == 0) {
										isShow = false;
										startTime = "";
									} else {
										if (result2 == -2) {
											isShow = true;
										}
									}
								}
							} else {
								// Clearing dateTime selects the last branch below: the text is
								// cleared, a toast is shown and the dialog stays open.
								isShow = true;
								dateTime = "";
							}
						} else if (pickerType.equals("back")) {
							// Mirrors the start branch: an accepted return that is not strictly
							// after the saved start is discarded and flagged.
							if (result == 1) {
								isShow = true;
								endTime = dateTime;
								if (!endTime.equals("") && !startTime.equals("")) {
									result2 = compareTimes(startTime, endTime);
									if (result2 == -1 || result2 == 0) {
										isShow = false;
										endTime = "";
									} else {
										if (result2 == -2) {
											isShow = true;
										}
									}
								}
							} else {
								isShow = true;
								dateTime = "";
							}
						}
						LogUtil.debug(logTag, "sencondSelectedTime = " + endTime
								+ " fristSelectedTime = " + startTime + " ");
						LogUtil.debug(logTag, "initDateTime = " + initDateTime
								+ " dateTime = " + dateTime + " ");
						LogUtil.debug(logTag, "result = " + result + " result2 = "
								+ result2);
						// Three outcomes: accepted (text set, dialog may close), rejected against
						// the other trip end (isShow false), or rejected against initDateTime
						// (dateTime empty). mShowing is looked up on the superclass of the runtime
						// dialog class, and lookup failures are only printed.
						if (!dateTime.equals("") && isShow) {
							tv.setText(dateTime);
								try {
									Field field = dialog.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									// 将mShowing变量设为true，允许对话框关闭
									field.set(dialog, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
						} else if (!isShow) {
								CustomToast2.makeText(
										MyApplication.getAppContext(), "选择返程时间小于出发时间",
										Toast.LENGTH_SHORT).show();
								tv.setText("");
								// 将mShowing变量设为false，阻止对话框关闭
								try {
									Field field = dialog.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									field.set(dialog, false);
								} catch (Exception e) {
									e.printStackTrace();
								}
						} else if (dateTime.equals("") && isShow) {
							CustomToast2.makeText(MyApplication.getAppContext(),
									"选择时间最少需提前24小时", Toast.LENGTH_SHORT).show();
							tv.setText("");
							try {
								Field field = dialog.getClass()
										.getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								// 将mShowing变量设为false，阻止对话框关闭
								field.set(dialog, false);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Runs after every press of this button, whatever the outcome, always with
						// true; a pickerType other than "back" or "start" reaches no callback.
						if (listener != null) {
							if (pickerType.equals("back")) {
								listener.onBackSelected(true);
							} else {
								if (pickerType.equals("start")) {
									listener.onStartSelected(true);
								}
							}
						}
					}

					// Returns -1 when time1 sorts after time2, 0 when they are equal and 1 when it
					// sorts before; for example " 09:00" against " 10:00" gives 1.
					private int compareTimes(String time1, String time2) {
						// time1 为 初始时间，time2为选择时间
						if (time1.compareTo(time2) > 0) {
							return -1;// time1>time2
						} else if (time1.compareTo(time2) == 0) {
							return 0;
						} else {
							return 1;// time1<time2
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancel clears the text but leaves dateTime, startTime and endTime as
						// they were.
						tv.setText("");
						if (listener != null) {
							if (pickerType.equals("back")) {
								listener.onBackSelected(true);
							} else {
								if (pickerType.equals("start")) {
									listener.onStartSelected(true);
								}
							}
						}
						try {
							Field field = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");
							field.setAccessible(true);
							// 将mShowing变量设为true，允许对话框关闭
							field.set(dialog, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).show();

		// Fills dateTime from the initial picker values, so pressing the positive button without
		// touching the pickers still has a value to compare.
		onDateChanged(null, 0, 0, 0);
		v_focus.setFocusable(true);
		v_focus.setFocusableInTouchMode(true);

		return dialog;
	}

	// 将String转换为Calendar格式
	private Calendar parseDateTime(String timeStr) {
		// Splits at the first 日, then the front part at 年 and 月 and the back part at the colon.
		// For a tail " 08:05", trim gives hour 8 and minute 5, and month text 03 becomes Calendar
		// month 2. A missing separator yields "" and Integer.valueOf then throws
		// NumberFormatException. Seconds keep the value set by getInstance.
		Calendar calendar = Calendar.getInstance();

		String str = substringAround(timeStr, "日", "index", "front");
		String monthDay = substringAround(str, "年", "index", "back");
		int year = Integer.valueOf(substringAround(str, "年", "index", "front")
				.trim());
		int month = Integer.valueOf(
				substringAround(monthDay, "月", "index", "front").trim()).intValue() - 1;
		int day = Integer.valueOf(
				substringAround(monthDay, "月", "index", "back").trim()).intValue();
		int hour = Integer
				.valueOf(substringAround(substringAround(timeStr, "日", "index",
						"back"), ":", "index", "front").trim()).intValue();
		int min = Integer
				.valueOf(substringAround(substringAround(timeStr, "日", "index",
						"back"), ":", "index", "back").trim()).intValue();

		calendar.set(year, month, day, hour, min);

		return calendar;
	}

	/**
	 * Returns the text before ("front") or after (any other value) the first ("index") or last
	 * (any other value) occurrence of symbolStr, or "" when it is absent; for example ("12:34",
	 * ":", "index", "back") gives "34".
	 */
	public static String substringAround(String sourceStr, String symbolStr,
			String byIndexOrLast, String frontOrBack) {
		int index = -1;
		if (byIndexOrLast.equalsIgnoreCase("index")) {
			index = sourceStr.indexOf(symbolStr);
		} else {
			index = sourceStr.lastIndexOf(symbolStr);
		}

		if (frontOrBack.equalsIgnoreCase("front")) {
			if (index != -1) {
				return sourceStr.substring(0, index);
			}

		} else {
			if (index != -1) {
				index = index + 1;
				return sourceStr.substring(index, sourceStr.length());
			}
		}

		return "";
	}

	/**
	 * Ignores its arguments and reads both pickers instead, which lets onTimeChanged call it with
	 * null and zeros; the format matches the padded string built in initPickers.
	 */
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 获得日历实例
		Calendar calendar = Calendar.getInstance();

		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		dateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())
				.format(calendar.getTime());
		LogUtil.info(logTag, "dateTime=" + dateTime);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

	public void setCallback(ResultCallback listener) {

		this.listener = listener;
	}

	/**
	 * 
	 * 日期时间选择的回调
	 * */

	public interface ResultCallback {

		public void onStartSelected(boolean isSet);

		public void onBackSelected(boolean isReset);

	}
}
