/*
 * Logs fixed values through android.util.Log and returns constants: logFix returns "b", runFix
 * returns 0 and getBaseValue returns the static 11.
 */
package com.weldelia.dudubusapk.andfix;

import android.util.Log;

/**
 * @description: 用于演示AndFix
 */
public class FixDemo {

	private static FixTag tag = new FixTag("fix");

	static int baseValue = 11;

	String label = "s";

	public int getBaseValue() {
		return baseValue;
	}

	public static String logFix(String result) {
		Log.d("qq", result);
		Log.i("euler", "fix succes");
		return "b";
	}

	public int runFix(String s1, String s2) {
		Log.e("euler", s1);
		// Logs "11==a" with the values as initialized.
		Log.e("euler", baseValue + "==" + fetchLabel());
		Log.i("euler", "fix succes" + label);
		Log.i("euler", tag.label);
		return 0;
	}

	private String fetchLabel() {
		return "a";
	}
}
