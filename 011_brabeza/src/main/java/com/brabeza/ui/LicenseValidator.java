/*
 * Parses and checks licence keys made of dot-separated parts (product, version, build, date and a
 * final decimal check number). The last two decimal digits of the check number give the type and
 * the digits above them give feature flags. isKeyValid rejects a listed key, checks the format,
 * and then requires the reversed hex version part to equal the checksums of the product, build and
 * date parts plus the check number. The expiry time is the reversed hex date part minus the
 * product checksum, read as seconds since the epoch. Other methods read licence files, write them
 * to the data directory and test whether they exist.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

/**
 * Class provides few utility methods to handle license files and check validity of license keys
 * 
 */
@SuppressWarnings("unchecked")
public class LicenseValidator {
	private static ArrayList<String> blockedKeys;
	private static final String[] strings;

	// strings are kept obfuscated and decoded when the class is loaded
	static {
		strings = new String[] { decode(""), decode(""), decode(""), decode("") };
		blockedKeys = new ArrayList<>();
	}

	/**
	 * Each character is XORed with one of five keys picked by its index mod 5, and the result is
	 * interned.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 49;
				break;
			case 1:
				key = 23;
				break;
			case 2:
				key = 127;
				break;
			case 3:
				key = 61;
				break;
			default:
				key = 75;
				break;
			}
			chars[index] ^= key;
		}
		return new String(chars).intern();
	}

			public static void saveLicense(String licenseStr) {
				UsageCounter uc = new UsageCounter(Preferences.getAppName(), Preferences.getAppVersion());
				// The path is the UsageCounter data directory plus a fixed file name. A failed
				// write is only reported on standard output and the caller is not told.
				String lstr = uc.getDataDirectory()+File.separator + strings[1];

				try {
					FileWriter fw = new FileWriter(lstr);
					fw.write(licenseStr);
					fw.close();
					
				} catch (Exception x) {
					System.out.println(strings[2]);
				}

			}
	
	public static boolean fileExists(String path){
		try{
			// A missing path, a directory or an unreadable file each make FileReader throw
			// FileNotFoundException, which gives false.
			new java.io.FileReader(path);
			return true;
		}catch(FileNotFoundException fnfx){
			return false;
		}
	}
	public static String readLicenseFile(String path) {
		java.io.FileReader freader;
		char[] buf=new char[256];
		int i=0;
		try {			
		
			freader=new java.io.FileReader(path);
			// A single read of at most 256 characters, so longer content is cut off. Any exception
			// while opening or reading gives "".
			i=freader.read(buf);
			
		} catch (Exception x) {			
			return "";
		}
		// an empty file yields -1
		if (i < 0) {
			return "";
		}
		return new String(buf,0,i).trim();		
	}
	/** The key in the licence file (the 022 Theme's name of {@link #readLicenseFile}). */
	public static String readFile(String path) {
		return readLicenseFile(path);
	}

	/** Whether the key is valid for the product (the 022 Theme's name of {@link #isKeyValid}). */
	public static boolean isFeatureEnabled(String key, int productId) {
		return isKeyValid(key, productId);
	}

	/** Whether the key's date does not match its check (the 022 Theme's name of {@link #isDateMismatch}). */
	public static boolean isTampered(String key) {
		return isDateMismatch(key);
	}

	public static boolean isNeverExpiring(String key) {
		Date dt = getExpiryDate(key);
		// A zero time means the decoded date value equals the product checksum exactly.
		if (dt.getTime() == 0) {
			return true;
		}

		return false;
	}

	public static boolean isExpired(String key) {
		int ktype = getType(key);
		// Types 4 and 5 never expire, whatever date the key carries.
		if (ktype == 4 || ktype == 5) {
			return false;
		}

		Date dt = getExpiryDate(key);

		Date today = new Date();
		if (isNeverExpiring(key)) {
			return false;
		}
		if (dt.before(today)) {
			return true;
		} else {
			return false;
		}

	}

	public static boolean isDateMismatch(String key) {
		Date dt = getExpiryDate(key);
		Date today = new Date();

		// A zero or future date never counts as a mismatch. Only a past date is formatted and
		// compared with the stored string.
		if (dt.getTime() == 0) {
			return false;
		}
		if (dt.after(today)) {
			return false;
		}
		String pluginHash = DateFormats.formatNow(dt);
		String hash = strings[3];
				
				if (!pluginHash.equals(hash)) {

			return true;
		} else {
			return false;
		}
	}

	public static boolean isLicensedFile(String licenseFilePath) {
		if (!fileExists(licenseFilePath)) {
			return false;
		}
		String key = readLicenseFile(licenseFilePath);
		// Only the type is checked here: a non-empty key of type 1, 4 or 5 passes without the
		// checksum test in isKeyValid.
		if (key.length() > 0) {
			int ktype = getType(key);

			if (ktype == 1 || ktype == 4 || ktype == 5) {
				return true;
			}
		}

		return false;
	}

	public static boolean isPerpetualType(String key) {
		int ktype = getType(key);
		return (ktype == 1 || ktype == 4);

	}

	public static boolean isSubscriptionType(String key) {
		return getType(key) == 5;
	}

	public static boolean isActiveType(String key) {
		// Any type other than 0 and 2 counts as active, including negative types; a check number
		// of -7 gives type -7.
		return ((getType(key) != 0) && (getType(key)!=2));
	}

	public static boolean isKeyValid(String key, int productId) {
		if (isBlacklisted(key)) {
			return false;
		}
		if (!isWellFormed(key))
			return false;
		String prod = getProductPart(key);
		String verh = getVersionPart(key);
		String bldh = getBuildPart(key);
		String dateh = getDatePart(key);
		int checkval = getCheckValue(key);

		// Example: a version part "a1" is reversed to "1a", which is 26 in hex, so the checksums
		// of the product, build and date parts plus the check number must add up to 26.
		StringBuffer sb = new StringBuffer(verh);
		sb.reverse();
		int verInt = 0;
		try {
			verInt = Integer.parseInt(sb.toString(), 16);
		} catch (Exception x) {
			// A version part that is empty or has non-hex digits makes the key invalid.
			return false;

		}

		if (verInt != (checksum(prod) + checksum(bldh) + checksum(dateh)
				+ checkval)) {			
			return false;
		}
		// feature 2 also grants product 0
		if (productId == 0) {
			if (hasFeature(key, 2)) {
				return true;
			}
		}
		return hasFeature(key, productId);

	}

	private static boolean hasFeature(String key, int feature) {
		int flags = getFlags(key);
		// Feature n tests bit n of the flags; for example feature 3 tests the bit with value 8.
		if ((flags & (1 << feature)) == 0) {
			return false;
		} else {
			return true;
		}

	}

	public static Date getExpiryDate(String key) {
		int v1 = checksum(getProductPart(key));
		String v2 = getDatePart(key);
		// A date part that is not hex, or the empty part returned for a malformed key, makes
		// parseLong throw NumberFormatException, and that exception is not caught here.
		long seconds = decodeTimestamp(v1, v2);
		return new Date(seconds * 1000);
	}

	/**
	 * Needs at least four dots, a non-empty product part, and no empty part between the first four
	 * dots. Text after the fourth dot is not checked, so "A.B.C.D." passes and "A..C.D.E" fails.
	 */
	static boolean isWellFormed(String key) {
		// check format - strings separated by dots
		if (key == null) {			
			return false;
		}
		int pos1 = key.indexOf('.'); // product id	
		if (pos1 <= 0) {			
			return false;
		}
		int pos2 = key.indexOf('.', pos1 + 1); // version header	
		if ((pos2 < 0) || (pos2 == (pos1 + 1))) {
			return false;
		}
		int pos3 = key.indexOf('.', pos2 + 1); // build header	
		if ((pos3 < 0) || (pos3 == (pos2 + 1))) {
			return false;
		}
		int pos4 = key.indexOf('.', pos3 + 1); // date header	
		if ((pos4 < 0) || (pos4 == (pos3 + 1))) {
			return false;
		}		
		return true;
	}

	static String getProductPart(String key) {
		if (isWellFormed(key)) {
			return key.substring(0, key.indexOf('.'));
		}
		return "";
	}

	static String getVersionPart(String key) {
		if (isWellFormed(key)) {
			String str2 = key.substring(key.indexOf('.') + 1);
			return str2.substring(0, str2.indexOf('.'));
		}
		return "";
	}

	static String getBuildPart(String key) {
		if (isWellFormed(key)) {
			String str2 = key.substring(key.indexOf('.') + 1);
			String str3 = str2.substring(str2.indexOf('.') + 1);
			return str3.substring(0, str3.indexOf('.'));
		}
		return "";
	}

	static String getDatePart(String key) {
		if (isWellFormed(key)) {
			String str2 = key.substring(key.indexOf('.') + 1);
			String str3 = str2.substring(str2.indexOf('.') + 1);
			String str4 = str3.substring(str3.indexOf('.') + 1);
			// The date part runs from after the third dot to the last dot, so any extra dots end
			// up inside it.
			return str4.substring(0, str4.lastIndexOf('.'));
		}
		return "";
	}

	static int getCheckValue(String key) {
		if (isWellFormed(key)) {
			// The text after the last dot, parsed as decimal; text that is not a number gives 0.
			String str2 = key.substring(key.lastIndexOf('.') + 1);

			try {
				return Integer.parseInt(str2);
			} catch (NumberFormatException nfx) {
				return 0;
			}
		}
		return 0;
	}

	static int getType(String key) {
		// For a check number of 1204 the type is 4.
		return getCheckValue(key) % 100;
	}

	static int getFlags(String key) {
		int checkVal = getCheckValue(key);
		// For 1204 this gives (1204 - 4) / 100 = 12, which sets bits 2 and 3. A result of 0
		// becomes 1, so feature 0 alone is granted.
		int flags = (checkVal - getType(key)) / 100;
		if (flags == 0) {
			return 1;
		}
		return flags;
	}

	static long decodeTimestamp(int offset, String dateh) {
		StringBuffer sb = new StringBuffer(dateh);
		sb.reverse();
		// Example: "01" is reversed to "10", which is 16 in hex, and the offset is then
		// subtracted.
		long dateInt = Long.parseLong(sb.toString(), 16);
		return dateInt - offset;
	}

	static int checksum(String str) {
		int guard = UsageCounter.guard;
		int sum = 0;
		char[] charr = str.toCharArray();
		for (char c : charr) {
			sum += c;
			// When UsageCounter.guard is nonzero, the loop stops after the first character, so the
			// sum is that character's code. An empty string gives 0.
			if (guard != 0) {
				break;
			}
		}
		return sum;
	}

	private static boolean isBlacklisted(String key) {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add(strings[0]);

		if (key == null)
			return false;
		// Only an exact match with the single listed key counts. A null key is not treated as
		// listed here, and isWellFormed rejects it next.
		if (keys.contains(key)) {
			return true;
		} else {
			return false;
		}
	}

}
