/*
 * Hashes the UTF-8 bytes of a string with a MessageDigest algorithm named by the caller, returning
 * either raw bytes or a hex string built by AesCipherUtils.bytesToHex. hash calls hashBytes, which
 * calls digest. Failures are printed and turned into an empty array instead of being thrown.
 */
package com.weldelia.dudubusapk.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.weldelia.dudubusapk.utils.AesCipherUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class HashUtils {

    public static final String SHA256_ALGORITHM = "SHA-256";
    public static final String MD5_ALGORITHM = "MD5";

    @NonNull
    public static String hash(String value, String algorithm) {
        byte[] bytes = hashBytes(value, algorithm);
        return AesCipherUtils.bytesToHex(bytes);
    }
    public static byte[] hashBytes(String value, String algorithm) {
        byte[] bytes = null;
        // Null or empty input skips hashing and yields a zero-length array, so hash returns the
        // hex of no bytes.
        if (!TextUtils.isEmpty(value)) {
            try {
                bytes = digest(value.getBytes("UTF-8"), algorithm);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (bytes == null) {
            bytes = new byte[0];
        }

        return bytes;
    }

    private static byte[] digest(byte[] data, String algorithm) {
        byte[] result = null;
        try {
            // An unknown algorithm name throws here and is caught, which leaves result null and
            // becomes an empty array below.
            result = MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new byte[0];
        }

        return result;
    }

}
