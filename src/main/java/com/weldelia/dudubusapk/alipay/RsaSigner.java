/*
 * Computes the SHA1withRSA signature of a UTF-8 string using a Base64-encoded PKCS#8 private key,
 * and returns the signature as Base64 text. Any failure, including a key that Base64Codec cannot
 * decode, is caught and yields null.
 */
package com.weldelia.dudubusapk.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 
 * RSA签名公共类
 * 
 */
public class RsaSigner {

	/** * 加密算法RSA */
    private static final String KEY_ALGORITHM = "RSA";

    /** * 签名算法 */
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
    
    /**
     * 编码格式
     */
    private static final String CHARSET = "UTF-8";
    
    /**
     * 签名方法
     * @param data	待签名数据
     * @param privateKey	商户私钥
     * @return  签名值
     */
    public static String sign(String data, String privateKey) {
    	String sign = null;
        try {
        	// 解码由base64编码的私钥
        	byte[] keyBytes = Base64Codec.decode(privateKey);

        	// 构造PKCS8EncodedKeySpec对象
        	PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);

        	// 指定加密算法
        	KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);

        	// 取私钥对象
        	PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);

        	// 用私钥对信息生成数字签名
        	Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        	signature.initSign(key);
        	// Signs the UTF-8 bytes, the same charset the order string declares in _input_charset.
        	signature.update(data.getBytes(CHARSET));

        	// Stays null if any step above threw, and the caller receives that null.
        	sign = Base64Codec
                    .encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

}
