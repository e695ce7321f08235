/*
 * Wraps AES in CBC mode with PKCS5 padding, MD5 hashing and Base64 conversion. Encryption turns
 * UTF-8 text into cipher bytes, optionally Base64-encoded through FileUtil, and decryption follows
 * the same path in reverse. Both build the key from the raw bytes of the key string and share one
 * fixed IV.
 */
package com.zalmerix.wuliu.util;

import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final byte[] AES_IV_BYTES = {
		(byte)0x01, (byte)0x02, (byte)0x03, (byte)0x04, (byte)0x05, (byte)0x06, (byte)0x07, (byte)0x08,
		(byte)0x01, (byte)0x02, (byte)0x03, (byte)0x04, (byte)0x05 ,(byte)0x06, (byte)0x07, (byte)0x08
	};
	/**
	 * Built once and shared by every encrypt and decrypt call, so both sides use this same IV.
	 */
	private static final IvParameterSpec IV_SPEC = new IvParameterSpec(AES_IV_BYTES);
	
	private static final int KEY_SIZE = 17;
	private static final String UTF8_CHARSET = "UTF-8";

	/**
	 * Signum 1 treats the bytes as unsigned and drops leading zeros, e.g. {0x00, 0x0f} in radix 16
	 * gives "f".
	 */
	public static String toRadixString(byte[] b, int radix) {
		return new BigInteger(1, b).toString(radix);
	}
	
	public static String base64Encode(byte[] data) throws Exception {
		return FileUtil.base64Encode(data);
	}
	
	public static byte[] base64Decode(String data) throws Exception {
		return FileUtil.base64Decode(data);
	}

	public static byte[] md5(byte[] data) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(data);
		return md5.digest();
	}
	
	public static byte[] aesEncrypt(String data, String key)
			throws Exception {
		Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
		// getBytes() uses the platform charset. AES accepts only 16, 24 or 32 byte keys; any other
		// length makes init throw.
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, IV_SPEC);
		
		return cipher.doFinal(data.getBytes(UTF8_CHARSET));
	}

	public static String aesEncryptToBase64(String data, String key)
			throws Exception {
		return base64Encode(aesEncrypt(data, key));
	}

	public static String aesDecrypt(byte[] data,
			String key) throws Exception {
		Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
		cipher.init(Cipher.DECRYPT_MODE, keySpec, IV_SPEC);
		// The plaintext is decoded with the platform default charset, while aesEncrypt encodes
		// with UTF-8.
		return new String(cipher.doFinal(data));
	}

	public static String aesDecryptFromBase64(String data, String key)
			throws Exception {
		return aesDecrypt(base64Decode(data), key);
	}

	
}
