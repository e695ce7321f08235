/*
 * Client side of an RSA key exchange. generateKeys makes a 1024-bit pair in a map, encodePublicKey
 * and buildKey read that map by its fixed keys, and decrypt opens data with the private key.
 */
package com.zalmerix.wuliu.util;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA 密钥交换：生成客户端密钥对，公钥（X.509，Base64）发给服务器，用私钥解开服务器返回的AES密钥
 */
public final class RsaUtil {

	private static final String KEY_ALGORITHM = "RSA";
	private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
	private static final String PUBLIC_KEY = "RSAPublicKey";
	private static final String PRIVATE_KEY = "RSAPrivateKey";

	private RsaUtil() {
	}

	public static Map<String, Object> generateKeys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
		generator.initialize(1024);
		KeyPair keyPair = generator.generateKeyPair();
		// The map's two keys are the private constants, so only maps made by generateKeys work
		// with the other methods.
		Map<String, Object> keyMap = new HashMap<>(2);
		keyMap.put(PUBLIC_KEY, (RSAPublicKey) keyPair.getPublic());
		keyMap.put(PRIVATE_KEY, (RSAPrivateKey) keyPair.getPrivate());
		return keyMap;
	}

	/**
	 * 公钥的Base64文本；没有密钥时为空串
	 */
	public static String encodePublicKey(Map<String, Object> keyMap) {
		try {
			Key key = (Key) keyMap.get(PUBLIC_KEY);
			return FileUtil.base64Encode(key.getEncoded());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 由密钥对中的私钥构建解密用的密钥
	 */
	public static Key buildKey(Map keyMap) throws Exception {
		Key key = (Key) keyMap.get(PRIVATE_KEY);
		// Re-encoding the private key as PKCS#8 and regenerating it through KeyFactory gives a
		// provider key for the Cipher; a map with no private key throws.
		return KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(key.getEncoded()));
	}

	public static byte[] decrypt(byte[] data, Key key) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// RSA decrypts a single block: with the 1024-bit keys made here the input must be 128
		// bytes, and a wrong key or bad padding throws.
		return cipher.doFinal(data);
	}
}
