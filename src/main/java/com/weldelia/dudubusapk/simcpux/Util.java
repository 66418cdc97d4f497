/*
 * One static helper that turns a bitmap into a byte array.
 */
package com.weldelia.dudubusapk.simcpux;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

	/**
	 * 把图片压成 PNG 字节(微信分享的缩略图), needRecycle 为 true 时压完回收原图
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling happens only after compress has written the bytes; when needRecycle is true
		// the caller must not draw bmp again.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
