package com.brabeza.schedule;

import com.brabeza.spv.license.LicenseKey;

/**
 * The licence file and key rules of the start-up licence check: those of the main program's
 * {@link LicenseKey}.
 */
public class LicenseChecker {

	/** True when the licence file can be read. */
	public static boolean exists(final String licenseFile) {
		return LicenseKey.licenseFileExists(licenseFile);
	}

	/** The key held in the licence file, "" when it cannot be read. */
	public static String read(final String licenseFile) {
		return LicenseKey.readKey(licenseFile);
	}

	/**
	 * True when the key is a valid key of the viewer and, for another product than the viewer
	 * (0), when its product mask also names that product.
	 */
	public static boolean isValid(final String key, final int product) {
		if (!LicenseKey.isValidLicense(key)) {
			return false;
		}
		if (product == 0) {
			return true;
		}
		int mask;
		try {
			mask = Integer.parseInt(key.substring(key.lastIndexOf('.') + 1).trim()) / 100;
		} catch (final NumberFormatException ex) {
			return false;
		}
		return (mask & (1 << product)) != 0;
	}

	/** True when a trial or subscription key is past its date. */
	public static boolean isExpired(final String key) {
		return LicenseKey.trialHasExpired(key);
	}

	/** True when this release is newer than the key allows. */
	public static boolean isLimited(final String key) {
		return LicenseKey.versionIsNewerThanKeyAllows(key);
	}
}
