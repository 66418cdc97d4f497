/*
 * Loads a public key from an X.509 certificate in the app assets on first use and caches it in a
 * static field, then encrypts or decrypts with RSA/ECB/PKCS1Padding. Ciphertext travels as Base64
 * bytes without line breaks. Errors are logged and turn into a null result rather than an
 * exception.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.util.Base64;

import com.weldelia.dudubusapk.config.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

public class RsaUtil {

    private static final String TAG = RsaUtil.class.getSimpleName();
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * Whichever of encrypt or decrypt runs first fills this field, and every later call reuses it.
     */
    private static PublicKey publicKey = null;

    //加密
    public static byte[] encrypt(String plainText, Context context) {

        byte[] info = null;
        try {
            if (publicKey == null) {
                InputStream inputStream = context.getAssets().open(AppConstants.CERT_FILE_NAME);
                publicKey = loadPublicKey(inputStream);
            }
            // PKCS#1 padding caps the input at the key length in bytes minus 11, so a 2048-bit key
            // takes at most 245 UTF-8 bytes; longer text fails inside the cipher and the method
            // returns null.
            info = encrypt(plainText.getBytes("UTF-8"), publicKey);
            return info;
        } catch (IOException e) {
            LogUtil.error(TAG, e.toString());
        } catch (Exception e) {
            LogUtil.error(TAG, e.toString());
        }
        return info;
    }

    public static byte[] encrypt(byte[] c, PublicKey publicKey) {
        byte[] output = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // The raw cipher output is Base64-encoded here, so callers get printable ASCII bytes.
            output = Base64.encode(cipher.doFinal(c), Base64.NO_WRAP);

        } catch (Exception e) {
            LogUtil.error(TAG, "", e.toString());
        }
        return output;
    }

    //解密
    public static String decrypt(byte[] c, Context context) {

        String info = null;
        try {
            if (publicKey == null) {
                InputStream inputStream = context.getAssets().open(AppConstants.CERT_FILE_NAME);
                publicKey = loadPublicKey(inputStream);
            }
            info = decrypt(c, publicKey);
        } catch (IOException e) {
            LogUtil.error(TAG, "", e);
        } catch (Exception e) {
            LogUtil.error(TAG, "", e);
        }
        return info;
    }

    public static String decrypt(byte[] c, PublicKey publicKey) {
        String output = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);


            cipher.init(Cipher.DECRYPT_MODE, publicKey);

            // The input must be Base64 bytes in the same no-wrap form that encrypt produces, and
            // the decrypted bytes become text in the platform default charset.
            output = new String(cipher.doFinal(Base64.decode(c, Base64.NO_WRAP)));

        } catch (Exception e) {
            LogUtil.error(TAG, "", e);
        }
        return output;
    }


    /**
     * Throws if the stream does not hold a parseable X.509 certificate.
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {

        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Certificate certificate = certificateFactory.generateCertificate(in);
        return certificate.getPublicKey();

    }


    public static String keyToBase64(Key key) throws Exception {

        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);

    }

}
