/*
 * Hashes strings with MD5 into lowercase hex, and signs request parameters by hashing them between
 * fixed prefix and suffix strings, then uppercasing the result.
 */
package com.weldelia.dudubusapk.utils;

import java.security.MessageDigest;
import java.util.Locale;

public class Md5Util {
    /**
     * MD5加密
     *
     * @param text 需要MD5加密字符串
     * @return 32位MD5字符串
     */
    public static String md5(String text) {
        //加密后的字符串
        String encodeStr = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(text.getBytes("UTF-8"));
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : messageDigest.digest()) {
                // Masking with 0xff and formatting with %02x keeps two digits per byte: 0x0a gives
                // "0a" and -1 gives "ff", so 16 digest bytes make 32 characters.
                stringBuffer.append(String.format("%02x", b & 0xff));
            }
            encodeStr = stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    public static String signRequest(String params) {
        return md5("<SIGN_PREFIX>" + params +
                "<SIGN_SUFFIX>").toUpperCase(Locale.ENGLISH);
    }

}
