/*
 * Reads the saved city from the app's private shared preferences and reduces a free-form location
 * string to a city name, with Shenzhen ("深圳市") as the fallback in both methods.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CityUtil {
	public String getSavedCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"com.weldelia.dodobusapk", Context.MODE_PRIVATE);
		String city = sp.getString("city", "深圳市");

		// Only values starting with 深圳市 or 广州市 are returned as themselves; any other saved value,
		// including an empty one, yields 深圳市.
		if (city != null && !"".equals(city)) {
			if (city.startsWith("深圳市"))
				return "深圳市";
			if (city.startsWith("广州市"))
				return "广州市";
		}

		return "深圳市";
	}

	public String extractCityName(String city) {
		String strCityName = "";

		if (city == null || "".equals(city))
			return strCityName;

		try {
			int nPos, nIndex;
			nPos = city.indexOf("省");

			// With a province, the city is cut out between 省 and 市. For example, "广东省广州市天河区" gives
			// nPos 2 and nIndex 5, and substring(3, 6) is "广州市". "广东省" without 市 gives
			// substring(0, 2), which is "广东". A 省 at index 0 is skipped by nPos > 0.
			if (nPos > 0) {
				nIndex = city.indexOf("市");
				if (nIndex > 0) {
					strCityName = city.substring(nPos + 1, nIndex + 1);
				} else {
					strCityName = city.substring(0, nPos);
				}

			} else {
				// "深圳市南山区" gives nIndex 2 and substring(0, 3), which is "深圳市". A 市 that comes
				// before 省 makes substring throw, and the catch below falls back to 深圳市.
				nIndex = city.indexOf("市");
				if (nIndex > 0) {
					strCityName = city.substring(0, nIndex + 1);
				} else {
					strCityName = "深圳市";
				}

			}
		} catch (RuntimeException ex) {
			LogUtil.error("CityUtil", ex.toString());
			strCityName = "深圳市";
		}

		return strCityName;
	}
}
