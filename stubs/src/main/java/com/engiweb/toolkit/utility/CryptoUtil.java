/*
 * Stand-in for the platform's CryptoUtil (com.engiweb.toolkit.utility): reversible encryption of
 * stored secrets (AES-GCM, random IV). An encrypted value is MARKER + Base64(IV + ciphertext).
 * Encrypting an encrypted value returns it unchanged, and decrypting a value without the marker
 * returns it unchanged, so either can safely run twice. The key is derived from a constant.
 */
package com.engiweb.toolkit.utility;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	public static final String MARKER = "{AES}";

	private static final String KEY_SEED = "connectors.stand-in.crypto-util.key";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;
	private static final SecureRandom RANDOM = new SecureRandom();

	public CryptoUtil() {
	}

	public String encrypt(String value) throws Exception {
		if (value == null || value.startsWith(MARKER)) {
			return value;
		}
		byte[] iv = new byte[IV_LENGTH];
		RANDOM.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
		byte[] enc = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
		byte[] out = ByteBuffer.allocate(iv.length + enc.length).put(iv).put(enc).array();
		return MARKER + Base64.getEncoder().encodeToString(out);
	}

	public String decrypt(String value) throws Exception {
		if (value == null || !value.startsWith(MARKER)) {
			return value;
		}
		byte[] in = Base64.getDecoder().decode(value.substring(MARKER.length()));
		if (in.length <= IV_LENGTH) {
			throw new IllegalArgumentException("Not an encrypted value");
		}
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
	}

	private static SecretKeySpec key() throws Exception {
		byte[] k = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(k, "AES");
	}
}
