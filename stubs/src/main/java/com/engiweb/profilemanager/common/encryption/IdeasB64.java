/*
 * Stand-in for the platform's Base64 helper (com.engiweb.profilemanager.common.encryption).
 */
package com.engiweb.profilemanager.common.encryption;

import java.util.Base64;

public class IdeasB64 {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
