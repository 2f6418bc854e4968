package com.brabeza.schedule;

import java.io.FileWriter;

import com.brabeza.spv.license.LicenseKey;

/**
 * The key rules of the licence key prompt: the licence file is the key store, and the rules are
 * those of {@link LicenseChecker} and the main program's {@link LicenseKey}.
 */
public class QuantumInteractionMarker extends LicenseChecker {

	public static boolean hasKey(final String keyStore) {
		return exists(keyStore);
	}

	public static String readKey(final String keyStore) {
		return read(keyStore);
	}

	/** True when this release is newer than the key allows. */
	public static boolean isRevoked(final String key) {
		return isLimited(key);
	}

	/** An upgrade key is accepted only over a full key. */
	public static boolean needsConfirmation(final String key) {
		return LicenseKey.isUpgradeKey(key);
	}

	/** True when the key already in the store allows an upgrade key over it. */
	public static boolean isConfirmed(final String keyStore) {
		return LicenseKey.allowedToInstallUpgradeKey(keyStore);
	}

	/** True when the key given as proof is a full key. */
	public static boolean checkConfirmation(final String originalKey) {
		return originalKey != null && LicenseKey.keyIsFull(originalKey);
	}

	/** True when the new key may take the place of the stored one. */
	public static boolean matchesStoredKey(final String key) {
		return LicenseKey.canOverwriteDemo(key);
	}

	/** Writes the key into the licence file. */
	public static void store(final String key) {
		try {
			final FileWriter out = new FileWriter(Settings.getKeyStore());
			out.write(key);
			out.close();
		} catch (final Exception ex) {
			Logger2.logSevere(ex.getMessage());
		}
	}
}
