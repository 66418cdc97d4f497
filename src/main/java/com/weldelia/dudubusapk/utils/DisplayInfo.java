package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 获取手机信息哦
 */

public final class DisplayInfo {

    private static ArrayList<String> names;

    /**
     * screen height, or -1 if unknown
     */
    public static int screenHeight = -1;

    /**
     * screen width, or -1 if unknown
     */
    public static int screenWidth = -1;

    /**
     * logical density of the display, or -1 if unknown
     */
    public static float density = -1;

    /**
     * screen density in dots per inch, or -1 if unknown
     */
    public static int densityDpi = -1;

    /**
     * The scaling factor of fonts displayed on the display.
     */
    public static float scaledDensity = -1;

    /**
     * the name of the locale
     */
    public static String locale = null;


    public static void init(Context context) {
        readDisplayMetrics(context);
        locale = Locale.getDefault().toString();
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    private static void readDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
        scaledDensity = dm.scaledDensity;
    }
}
