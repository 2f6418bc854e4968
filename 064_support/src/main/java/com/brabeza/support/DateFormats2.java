/*
 * Registers one FormatSpec per DateFormatType value, pairing a pattern string with a display
 * string. formatValue formats text with the spec stored under KEY_DD_MM_YY. All strings are built
 * by passing an input through prepare and then decode. Numeric formats are three or two such parts
 * joined by a separator read from SettingsStore. Everything is computed once during class
 * initialization, so later setting changes are not seen until the class is loaded again.
 */
package com.brabeza.support;

import java.util.HashMap;

import com.brabeza.DateFormatType;

public class DateFormats2 {
	private static HashMap<Integer, FormatSpec> formats = new HashMap<Integer, FormatSpec>();
	/**
	 * The separator field must stay above the pattern fields: static initializers run in textual
	 * order, and any field placed earlier would read separator while it is still null.
	 */
	private static String separator = SettingsStore.getSetting(decode(prepare("")));

	public static final int KEY_DD_MM_YY_HH_MM = DateFormatType.DD_MM_YY_HH_MM.getValue();
	/**
	 * Numeric layouts are assembled from parts joined by the separator. Three parts give two
	 * separators, so a separator of "/" would put a slash between each pair of parts.
	 */
	public static String patternDdMmYyHhMm = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
	public static String displayDdMmYyHhMm = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));

	public static final int KEY_DD_MM_YY = DateFormatType.DD_MM_YY.getValue();
	public static String patternDdMmYy = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
	public static String displayDdMmYy = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));


	public static final int KEY_DD_MMMMM_YYYY_HH_MM = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
	/**
	 * Formats that use month names are single strings and do not include the separator.
	 */
	public static String patternDdMmmmmYyyyyHhMm = decode(prepare(""));
	public static String displayDdMmmmmYyyyyHhMm = decode(prepare(""));

	public static final int KEY_DD_MMMMM_YYYY = DateFormatType.DD_MMMMM_YYYY.getValue();
	public static String patternDdMmmmmYyyy = decode(prepare(""));
	public static String displayDdMmmmmYyyy = decode(prepare(""));


	public static final int KEY_DD_MMM_HH_MM = DateFormatType.DD_MMM_HH_MM.getValue();
	public static String patternDdMmmHhMm = decode(prepare(""));
	public static String displayDdMmmHhMm = decode(prepare(""));

	public static final int KEY_DD_MMM_YY = DateFormatType.DD_MMM_YY.getValue();
	public static String patternDdMmmYy = decode(prepare(""));
	public static String displayDdMmmYy = decode(prepare(""));


	public static final int KEY_DD_MMMMM = DateFormatType.DD_MMMMM.getValue();
	public static String patternDdMmmmm = decode(prepare(""));
	public static String displayDdMmmmm = decode(prepare(""));

	public static final int KEY_DD_MMM = DateFormatType.DD_MMM.getValue();
	public static String patternDdMmm = decode(prepare(""));
	public static String displayDdMmm = decode(prepare(""));


	public static final int KEY_EEE_DD_MM_YY_HH_MM = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
	public static String patternEeeDdMmYyHhMm = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
	public static String displayEeeDdMmYyHhMm = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));

	public static final int KEY_EEE_DD_MM_YY = DateFormatType.EEE_DD_MM_YY.getValue();
	public static String patternEeeDdMmYy = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
	public static String displayEeeDdMmYy = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));

	public static final int KEY_EEE_DD_MMM_YY = DateFormatType.EEE_DD_MMM_YY.getValue();
	public static String patternEeeDdMmmYy = decode(prepare(""));
	public static String displayEeeDdMmmYy = decode(prepare(""));

	public static final int KEY_EEE_HH_MM = DateFormatType.EEE_HH_MM.getValue();
	/**
	 * This key has no display string, so the static block passes the pattern as both the pattern
	 * and the display value; KEY_DD, KEY_HH_MM and KEY_EEE_DD are handled the same way.
	 */
	public static String patternEeeHhMm = decode(prepare(""));


	public static final int KEY_DD_MM = DateFormatType.DD_MM.getValue();
	public static String patternDdMm = decode(prepare("")) + separator + decode(prepare(""));
	public static String displayDdMm = decode(prepare("")) + separator + decode(prepare(""));

	public static final int KEY_DD = DateFormatType.DD.getValue();
	public static String patternDd = decode(prepare(""));

	public static final int KEY_HH_MM = DateFormatType.HH_MM.getValue();
	public static String patternHhMm = decode(prepare(""));

	public static final int KEY_EEE_DD_MMM = DateFormatType.EEE_DD_MMM.getValue();
	public static String patternEeeDdMmm = decode(prepare(""));
	public static String displayEeeDdMmm = decode(prepare(""));

	public static final int KEY_EEE_DD_MM = DateFormatType.EEE_DD_MM.getValue();
	public static String patternEeeDdMm = decode(prepare("")) + separator + decode(prepare(""));
	public static String displayEeeDdMm = decode(prepare("")) + separator + decode(prepare(""));

	public static final int KEY_EEE_DD = DateFormatType.EEE_DD.getValue();
	public static String patternEeeDd = decode(prepare(""));

	public static final int KEY_DD_MM_YYYY = DateFormatType.DD_MM_YYYY.getValue();
	public static String patternDdMmYyyy = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
	public static String displayDdMmYyyy = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));

	public static final int KEY_YYYY_MM_DD = DateFormatType.YYYY_MM_DD.getValue();
	public static String patternYyyyMmDd = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));

	static {		
		formats.put(KEY_DD_MM_YY_HH_MM, new FormatSpec(patternDdMmYyHhMm, displayDdMmYyHhMm, KEY_DD_MM_YY_HH_MM));

		formats.put(KEY_DD_MM_YY, new FormatSpec(patternDdMmYy, displayDdMmYy, KEY_DD_MM_YY));

		formats.put(KEY_DD_MMMMM_YYYY_HH_MM, new FormatSpec(patternDdMmmmmYyyyyHhMm, displayDdMmmmmYyyyyHhMm, KEY_DD_MMMMM_YYYY_HH_MM));

		formats.put(KEY_DD_MMMMM_YYYY, new FormatSpec(patternDdMmmmmYyyy, displayDdMmmmmYyyy, KEY_DD_MMMMM_YYYY));

		formats.put(KEY_DD_MMM_HH_MM, new FormatSpec(patternDdMmmHhMm, displayDdMmmHhMm, KEY_DD_MMM_HH_MM));

    	formats.put(KEY_DD_MMM_YY, new FormatSpec(patternDdMmmYy, displayDdMmmYy, KEY_DD_MMM_YY));

		formats.put(KEY_DD_MMMMM, new FormatSpec(patternDdMmmmm, displayDdMmmmm, KEY_DD_MMMMM));

    	formats.put(KEY_DD_MMM, new FormatSpec(patternDdMmm, displayDdMmm, KEY_DD_MMM));

		formats.put(KEY_EEE_DD_MM_YY_HH_MM, new FormatSpec(patternEeeDdMmYyHhMm, displayEeeDdMmYyHhMm, KEY_EEE_DD_MM_YY_HH_MM));

		formats.put(KEY_EEE_DD_MM_YY, new FormatSpec(patternEeeDdMmYy, displayEeeDdMmYy, KEY_EEE_DD_MM_YY));

		formats.put(KEY_EEE_DD_MMM_YY, new FormatSpec(patternEeeDdMmmYy, displayEeeDdMmmYy, KEY_EEE_DD_MMM_YY));

		formats.put(KEY_EEE_HH_MM, new FormatSpec(patternEeeHhMm, patternEeeHhMm, KEY_EEE_HH_MM));


		formats.put(KEY_DD_MM, new FormatSpec(patternDdMm, displayDdMm, KEY_DD_MM));

		formats.put(KEY_DD, new FormatSpec(patternDd, patternDd, KEY_DD));

		formats.put(KEY_HH_MM, new FormatSpec(patternHhMm, patternHhMm, KEY_HH_MM));


		formats.put(KEY_EEE_DD_MMM, new FormatSpec(patternEeeDdMmm, displayEeeDdMmm, KEY_EEE_DD_MMM));

		formats.put(KEY_EEE_DD_MM, new FormatSpec(patternEeeDdMm, displayEeeDdMm, KEY_EEE_DD_MM));

		formats.put(KEY_EEE_DD, new FormatSpec(patternEeeDd, patternEeeDd, KEY_EEE_DD));

		formats.put(KEY_DD_MM_YYYY, new FormatSpec(patternDdMmYyyy, displayDdMmYyyy, KEY_DD_MM_YYYY));

		formats.put(KEY_YYYY_MM_DD, new FormatSpec(patternDdMmYyyy, displayDdMmYyyy, KEY_DD_MM_YYYY));
	}

	/**
	 * Both defaultKey and formatValue depend on the map holding an entry for KEY_DD_MM_YY; a
	 * missing entry would make get return null and format throw NullPointerException.
	 */
	private final static int defaultKey = KEY_DD_MM_YY;

	static String formatValue(String date) {
		return formats.get(defaultKey).format(date);
	}

	/**
	 * Works on a new array from toCharArray, which decode then changes in place. A one-character
	 * input gets 0x3c here and 110 at index 0 in decode, for a combined mask of 60 ^ 110 = 82.
	 */
	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		// single-character strings get an extra mask on their only character
		if (chars.length < 2) {
			chars[0] ^= 0x3c;
		}
		return chars;
	}

	/**
	 * Each character is XORed with a key picked by its index mod 5, cycling through 110, 97, 125,
	 * 16 and 60; for example, index 7 gives 7 % 5 = 2 and key 125. The result is interned, so
	 * equal results share one instance.
	 */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 110;
				break;
			case 1:
				key = 97;
				break;
			case 2:
				key = 125;
				break;
			case 3:
				key = 16;
				break;
			default:
				key = 60;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
