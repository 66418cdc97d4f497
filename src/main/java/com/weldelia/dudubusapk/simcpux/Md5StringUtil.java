/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, encoding the text with the
 * named charset, or with the platform default when none is given.
 */
package com.weldelia.dudubusapk.simcpux;

import java.security.MessageDigest;

public class Md5StringUtil {

	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	private static String toHex(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHex(b[i]));
		}
		return resultSb.toString();
	}

	private static String byteToHex(byte value) {
		int q = value;
		// Adding 256 maps a negative byte into 128..255; for example, -1 becomes 255, which splits
		// into t=15 and s=15 for "ff".
		if (value < 0)
			q += 256;
		int t = q / 16;
		int s = q % 16;
		return HEX_DIGITS[t] + HEX_DIGITS[s];
	}

	public static String md5Encode(String origin, String charsets) {
		String resultString = null;
		try {
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");
			if (charsets == null || "".equals(charsets)) {
				resultString = toHex(md.digest(resultString.getBytes()));
			} else {
				resultString = toHex(md.digest(resultString
						.getBytes(charsets)));
			}
		} catch (Exception exception) {
		}
		// If the charset name is unsupported, the exception is caught and the unhashed copy of
		// origin is returned; a null origin returns null.
		return resultString;
	}
}
