/*
 * Stand-in for the provisioning platform's encryption manager (com.ibm.itim.util.encryption): it
 * decrypts the secrets (account passwords) that the platform hands to the drivers encrypted. The
 * platform's stored-secret encryption is the stand-in com.engiweb.toolkit.utility.CryptoUtil, so a
 * value it encrypted is decrypted and a value without its marker is returned unchanged.
 */
package com.ibm.itim.util.encryption;

import com.engiweb.toolkit.utility.CryptoUtil;

public class EncryptionManager {

	private static final EncryptionManager INSTANCE = new EncryptionManager();

	private EncryptionManager() {
	}

	public static EncryptionManager getInstance() {
		return INSTANCE;
	}

	public String decrypt(String value) {
		try {
			return new CryptoUtil().decrypt(value);
		} catch (Exception e) {
			throw new EncryptionException("Cannot decrypt the value", e);
		}
	}
}
