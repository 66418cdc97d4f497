package com.weldelia.dudubusapk.view.widget.blur;

import android.graphics.Bitmap;

/**
 * 盒式模糊（横竖各一遍）
 */
public class FastBlurUtil {

	/**
	 * Blurs sentBitmap with a box of the given radius; with canReuseInBitmap the pixels are
	 * written back into sentBitmap (it must be mutable), else into a copy. Returns the result.
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		blurPass(pix, tmp, w, h, radius, 1, w);
		blurPass(tmp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * One pass along lines of length len: step moves along a line, lineStep to the next line.
	 * A running sum over the window keeps each pass linear in the pixel count.
	 */
	private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0, n = 0;
			for (int k = 0; k < Math.min(len, radius + 1); k++) {
				int c = in[base + k * step];
				a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
			}
			for (int i = 0; i < len; i++) {
				out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
				int add = i + radius + 1;
				int remove = i - radius;
				if (add < len) {
					int c = in[base + add * step];
					a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
				}
				if (remove >= 0) {
					int c = in[base + remove * step];
					a -= c >>> 24; r -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff; n--;
				}
			}
		}
	}
}
