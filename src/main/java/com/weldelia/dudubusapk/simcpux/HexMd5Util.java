/*
 * Computes the MD5 digest of a byte array and returns it as 32 lowercase hex characters, or null
 * if the digest fails.
 */
package com.weldelia.dudubusapk.simcpux;

import java.security.MessageDigest;

public class HexMd5Util {
	private HexMd5Util() {
	}

	public final static String md5Hex(byte[] data) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			byte[] resultBytes = md.digest();
			int len = resultBytes.length;
			char str[] = new char[len * 2];
			int k = 0;
			for (int i = 0; i < len; i++) {
				byte b = resultBytes[i];
				// b >>> 4 works on the sign-extended int, so the & 0xf mask keeps only the high
				// nibble; for example, byte 0xAB gives index 10, 'a'.
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			result = new String(str);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}
}
