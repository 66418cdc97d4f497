/*
 * Static bitmap helpers. Each resource method decodes a drawable at full size, then scales it to
 * an exact width and height; the file loaders decode a path unchanged. The six resource aliases
 * forward to getScaledBitmap, resizeBitmap(Bitmap...) to scaleBitmap and loadBitmap to decodeFile,
 * so a change to those three reaches every caller.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers: decode a resource or file and scale a bitmap to a given width and height.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 把图片资源解码并缩放到 width x height
     */
    public static Bitmap getScaledBitmap(Context context, int resId, int width, int height) {
        // The full-size bitmap is decoded first and then passed to scaleBitmap, so memory briefly
        // holds both the original and the scaled copy.
        return scaleBitmap(BitmapFactory.decodeResource(context.getResources(), resId), width, height);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // filter true smooths the result. The aspect ratio is not kept: a 200x100 bitmap scaled to
        // 50x50 comes out squashed to half its height ratio.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap decodeFile(String path) {
        // Decodes at full size with default options; BitmapFactory returns null when the file is
        // missing or is not an image.
        return BitmapFactory.decodeFile(path);
    }

    // Other names callers use for the same three helpers.
    public static Bitmap decodeScaledResource(Context context, int resId, int width, int height) {
        return getScaledBitmap(context, resId, width, height);
    }

    public static Bitmap decodeScaledBitmap(Context context, int resId, int width, int height) {
        return getScaledBitmap(context, resId, width, height);
    }

    public static Bitmap decodeResource(Context context, int resId, int width, int height) {
        return getScaledBitmap(context, resId, width, height);
    }

    public static Bitmap loadScaledBitmap(Context context, int resId, int width, int height) {
        return getScaledBitmap(context, resId, width, height);
    }

    public static Bitmap resizeBitmap(Context context, int resId, int width, int height) {
        return getScaledBitmap(context, resId, width, height);
    }

    public static Bitmap scaleBitmap(Context context, int resId, int width, int height) {
        return getScaledBitmap(context, resId, width, height);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }
}
