/*
 * Formats a byte count with 1024-based units and two decimals: 1536 gives "1.50KB", 500 gives
 * "500bytes", negatives give "0bytes", and 1024^4 bytes or more give "size: error".
 */
package com.weldelia.dudubusapk.utils;

import java.text.DecimalFormat;

public class FileSizeFormatter {
	public static String formatSize(long size) {
		if (size < 0) {
			size = 0;
		}

		String fileSizeString = "";
		// Each scaled value is at least 1, so this pattern never prints a bare leading point.
		DecimalFormat df = new DecimalFormat("####.00");
		if (size < 1024) {
			fileSizeString = size + "bytes";
		} else if (size < 1024 * 1024) {
			float kbsize = (float) size / 1024;
			fileSizeString = df.format(kbsize) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			float mbsize = (float) size / 1024 / 1024;
			fileSizeString = df.format(mbsize) + "MB";
		} else if (size < 1024L * 1024 * 1024 * 1024) {
			float gbsize = (float) size / 1024 / 1024 / 1024;
			fileSizeString = df.format(gbsize) + "GB";
		} else {
			fileSizeString = "size: error";
		}
		return fileSizeString;
	}
}
