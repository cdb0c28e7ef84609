/*
 * Stand-in for the platform's MetaEncrypter (com.engiweb.profilemanager.common.encryption): values
 * encrypted with a named algorithm carry the algorithm as a marker, "{xor}" + Base64(data XOR key),
 * so decrypt knows how to reverse them. Only "xor" is known. Encrypting a marked value returns it
 * unchanged; decrypting a value without a marker (or null) returns it unchanged.
 */
package com.engiweb.profilemanager.common.encryption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class MetaEncrypter {

	public static final String XOR = "xor";

	private static final String XOR_MARKER = "{" + XOR + "}";
	private static final byte[] XOR_KEY = "connectors.stand-in.meta-encrypter".getBytes(StandardCharsets.UTF_8);

	public static String encrypt(String value, String algorithm) throws ENGEncryptionException {
		if (!XOR.equalsIgnoreCase(algorithm)) {
			throw new ENGEncryptionException("Unknown encryption algorithm: " + algorithm);
		}
		if (value == null || value.startsWith(XOR_MARKER)) {
			return value;
		}
		return XOR_MARKER + Base64.getEncoder().encodeToString(xor(value.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String value) throws ENGEncryptionException {
		if (value == null || !value.startsWith(XOR_MARKER)) {
			return value;
		}
		try {
			byte[] data = Base64.getDecoder().decode(value.substring(XOR_MARKER.length()));
			return new String(xor(data), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new ENGEncryptionException("Malformed encrypted value", e);
		}
	}

	private static byte[] xor(byte[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ XOR_KEY[i % XOR_KEY.length]);
		}
		return out;
	}
}
