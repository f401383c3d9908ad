/*
 * Hashes the seed into an AES key, encrypts the UTF-8 text and hex-encodes the result, all in one
 * static call.
 */
package com.briravik.android.utils;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text under a key derived from a seed. The same text and seed always give the same
 * result, so PasswdMgr can check a password by encrypting it again and comparing.
 */
public class SimpleCrypto {

	/**
	 * AES under the first 128 bits of the seed's SHA-256, returned as lower-case hex.
	 */
	public static String encrypt(String cleartext, String seed) throws Exception {
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		StringBuilder hex = new StringBuilder();
		// PKCS5 padding always adds at least one byte, so 7 bytes give one 16-byte block (32 hex
		// digits) and 16 bytes give two blocks (64 hex digits). %02x prints a negative byte as two
		// unsigned digits, so -1 becomes ff.
		for (byte b : cipher.doFinal(cleartext.getBytes("UTF-8")))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
