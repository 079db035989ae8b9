package com.melvezo.crypto.encode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * The config id that the config service sends is the hex of the config bundle's URL, encrypted
 * with AES/ECB/PKCS5Padding under the first 16 bytes of the SHA-256 of the request's nonce.
 */
public class ConfigidEncoder {

	public String decodeConfig(String configId, String nonce) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(nonce.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
			return new String(cipher.doFinal(Hex.decodeHex(configId.toCharArray())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
