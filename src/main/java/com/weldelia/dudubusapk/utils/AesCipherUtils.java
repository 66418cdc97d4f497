/*
 * Encrypts and decrypts strings and files with AES in CBC mode with PKCS5 padding. Each call uses
 * a key string padded to 16 characters and an initialisation vector of block-size zero bytes.
 * String calls run padKey, then a private cipher helper, then convert ciphertext bytes to or from
 * uppercase hex, so hex from encrypt or encryptCbc is accepted by decrypt with the same key. File
 * calls build one Cipher through createCipher and stream the file through a CipherInputStream
 * (encrypt) or CipherOutputStream (decrypt) in 1024-byte chunks. Calls share no state beyond the
 * constant key length and hex alphabet.
 */
package com.weldelia.dudubusapk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密协助类
 */
public class AesCipherUtils
{

	/**
	 * Number of characters padKey fills the key up to; it gives a 16-byte AES-128 key only when
	 * each character encodes to one byte in the platform charset.
	 */
	private static final int				KEY_LENGTH;			// AES密钥长度

	private static final String				ZERO_CHAR	= "0";
	
	/**
	 * Indexed by a nibble value 0..15 in appendHexByte to get its uppercase hex digit.
	 */
	private static final String				HEX_CHARS	= "0123456789ABCDEF";

	static {
		KEY_LENGTH = 16;/*128 bits*/
	}

	/*
	 * String key, 密码 String content 需要加密的内容 返回 密文
	 */
	public static String encrypt(String key, String content) throws Exception
	{
		String cstr = "";
		// strKey.getBytes() uses the platform default charset, so a non-ASCII key may not come out
		// as 16 bytes, and cipher.init then rejects it.
		String strKey = padKey(key, KEY_LENGTH, ZERO_CHAR);
		// Plaintext is read as UTF-8; the ciphertext is a multiple of 16 bytes and comes back as
		// uppercase hex of twice that many characters.
		byte[] encrypt = aesEncrypt(strKey.getBytes(), content.getBytes("utf-8"));
		cstr = bytesToHex(encrypt);
		return cstr;
	}
	
	/**
	 * Builds the same cipher as encrypt, so it gives identical hex for the same key and content.
	 */
	public static String encryptCbc(String key, String content) throws Exception
	{
		String cstr = "";
		String strKey = padKey(key, KEY_LENGTH, ZERO_CHAR);
		byte[] encrypt = aesEncryptCbc(strKey.getBytes(), content.getBytes("utf-8"));
		cstr = bytesToHex(encrypt);
		return cstr;
	}

	// 解密
	public static String decrypt(String key, String content) throws Exception
	{
		String cstr = "";
		String strKey = padKey(key, KEY_LENGTH, ZERO_CHAR);
		// Input must be hex in the form bytesToHex produces; a wrong key or altered data normally
		// makes doFinal throw on bad padding instead of returning text.
		byte[] decrypt = aesDecrypt(strKey.getBytes(), hexToBytes(content));
		cstr = new String(decrypt, "utf-8");
		return cstr;
	}

	/*
	 * 密码长度补齐
	 */
	private static String padKey(String key, int length, String pad)
	{
		int len = key.length();
		
		// Appends one pad string per missing character, e.g. "abc" with length 16 gets 13 zeros,
		// giving "abc0000000000000". Keys of 16 or more characters are returned unchanged, so 24-
		// or 32-character keys work as AES-192/256, while other lengths make cipher.init throw
		// InvalidKeyException.
		if (len < length) {
			for (int i = len; i < length; i++) {
				StringBuffer sb = new StringBuffer();
				sb.append(key).append(pad);
				key = sb.toString();
			}
		}
		return key;
	}

	/*
	 * 加密
	 */
	private static byte[] aesEncrypt(byte[] key, byte[] clear) throws Exception
	{
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV length follows the cipher block size (16 for AES) and is all zeros, matching
		// aesDecrypt and createCipher so their outputs interoperate.
		IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
		return cipher.doFinal(clear);
	}
	
	private static byte[] aesEncryptCbc(byte[] key, byte[] clear) throws Exception
	{
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
		
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
		
		return cipher.doFinal(clear);
	}

	/*
	 * 解密
	 */
	private static byte[] aesDecrypt(byte[] key, byte[] encrypted)
			throws Exception
	{
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		// 初始向量全部为0
		IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);

		cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);

		// doFinal strips the PKCS5 padding before returning the plaintext bytes.
		return cipher.doFinal(encrypted);
	}

	/*
	 * String 转 hex
	 */
	public static String stringToHex(String buf)
	{
		// Uses the platform default charset, unlike encrypt, which uses UTF-8.
		return bytesToHex(buf.getBytes());
	}

	/*
	 * byte 数组 --> hex
	 */
	public static String bytesToHex(byte[] buf)
	{
		StringBuffer strBuf = null;

		// A null array gives an empty string rather than an exception.
		if (null == buf) {
			return "";
		}
			
		strBuf = new StringBuffer(buf.length * 2);
			
		for (int i = 0; i < buf.length; i++) {
			appendHexByte(strBuf, buf[i]);
		}
		
		return strBuf.toString();
	}

	private static void appendHexByte(StringBuffer strBuf, byte bt)
	{
		// Writes the high nibble first; masking with 0x0f undoes the sign extension of >>, so byte
		// -1 (0xFF) gives indexes 15 and 15, "FF".
		strBuf.append(HEX_CHARS.charAt((bt >> 4) & 0x0f)).append(
				HEX_CHARS.charAt(bt & 0x0f));
	}

	/*
	 * hex --> String
	 */
	public static String hexToString(String hex)
	{
		// Decodes the bytes with the platform default charset.
		return new String(hexToBytes(hex));
	}

	/*
	 * hex 转 byte 数组
	 */
	public static byte[] hexToBytes(String hex)
	{
		// Reads two hex digits per byte; an odd trailing digit is ignored, and a non-hex pair
		// throws NumberFormatException.
		int len = hex.length() / 2;
		byte[] buf = new byte[len];
		for (int i = 0; i < len; i++) {
			// Integer.valueOf yields 0..255, and byteValue wraps values above 127, so "FF" becomes
			// -1.
			buf[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16)
			.byteValue();
			
		}
		return buf;
	}
	
	/*
	 *  根据密钥创建AES Cipher,密钥不足16位时补齐
	 */
	public static Cipher createCipher(String strKey, int encryptMode) {
		// Stays null if getInstance throws. If init throws, the uninitialised instance is
		// returned. Either way the caller gets no exception, and only the printed stack trace
		// records the failure.
		Cipher cipher = null; 
		
		try {
			String strKeyPad = padKey(strKey, KEY_LENGTH, ZERO_CHAR); 
			byte[] hex32KeyBytes = strKeyPad.getBytes();				
			SecretKeySpec key = new SecretKeySpec(hex32KeyBytes, "AES");
			
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
			cipher.init(encryptMode, key, iv);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}		
		return cipher;
	}
	
	/*
	 * 文件加密
	 */
	public static File encryptFile(File src, String dstFileName, String sdcardUrl, String strKey) { 
		
		// Stays null when src cannot be opened, because that happens before dst is assigned; any
		// later failure still returns dst.
		File dst = null;
		FileInputStream is = null;
		FileOutputStream os = null;
		
		try { 
			is = new FileInputStream(src); 
			// The path is plain string concatenation, so sdcardUrl needs a trailing separator for
			// the file to land inside that folder.
			dst = new File(sdcardUrl + dstFileName);
			os = new FileOutputStream(dst); 
			Cipher cipher = createCipher(strKey, Cipher.ENCRYPT_MODE); 
			CipherInputStream cis = new CipherInputStream(is, cipher); 
			int len = -1; 
			byte[] buffer = new byte[1024]; 
			
			// Reading the cipher stream yields encrypted bytes; the final padded block arrives
			// once the source reaches end of stream.
			while ((len = cis.read(buffer)) != -1) { 
				os.write(buffer, 0, len);
				os.flush();
			}
			
			// Closing the cipher stream also closes the underlying file input.
			cis.close();
			
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
			
		} catch (IOException e) { 
			e.printStackTrace();
		}  finally {
			try {
				 if(is != null){
				is.close(); 
				 }
				} catch (IOException e) {
				e.printStackTrace(); 
			} 
			try {
				if(os != null){
					os.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			
		return dst;
	}
	
	/*
	 * 文件解密
	 */
	public static File decryptFile(File src, String dstFileName, String sdcardUrl,String strKey) { 
		
		File dst = null;
		FileInputStream is = null;
		FileOutputStream os = null;
		
		try {
			// Assigned before anything can fail, so this File is returned even when decryption
			// failed and the output is empty or partial.
			dst = new File(sdcardUrl + dstFileName);
			Cipher cipher = createCipher(strKey, Cipher.DECRYPT_MODE);			
			
			is = new FileInputStream(src); 
			os = new FileOutputStream(dst); 			
			// Encrypted bytes written to this stream are decrypted on their way into os.
			CipherOutputStream cos = new CipherOutputStream(os, cipher);
			
			byte[] buffer = new byte[1024];
			int r;
			while ((r = is.read(buffer)) >= 0) {
                cos.write(buffer, 0, r);
			}
			
			// close runs the cipher's final step, which writes the last block with padding removed
			// and closes os; without it the output would be cut short.
			cos.close();

		} catch (IOException e) {
			e.printStackTrace();			
		} finally {
			try {
				if(is != null){
					is.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			
			try {
				if(os != null){
					os.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return dst;
	}
}
