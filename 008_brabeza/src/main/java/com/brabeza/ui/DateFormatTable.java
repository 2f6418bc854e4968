/*
 * Builds, once at class load, a map from integer date-format keys to LookupTable objects, each
 * holding a primary and a secondary pattern text. The static block first fetches the separator
 * through TextSource, then reads each key from its DateFormatKey constant, unmasks every text
 * piece with xorToChars followed by xorToString, joins multi-piece texts with the separator, and
 * finally registers the tables. lookup always answers through the table stored under the dd-mm-yy
 * key, while the public keys and texts stay readable by other classes.
 */
package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.DateFormatKey;

public class DateFormatTable {
	/**
	 * Maps a DateFormatKey value to its table; it is filled only in the static block, and if two
	 * keys share a value only the last table put under it remains.
	 */
	private static HashMap<Integer, LookupTable> entries = new HashMap<>();
	/**
	 * Inserted between pieces, so a three-piece text holds two copies of it.
	 */
	private static String separator;
	/**
	 * Each final key field is assigned once in the static block from DateFormatKey.getValue() and
	 * serves as both the map key and the key passed to its LookupTable.
	 */
	public static final int ddMmYyHhMmKey;
	/**
	 * Primary and secondary texts are handed to the LookupTable constructor at load time;
	 * assigning a new string to one of these public fields later does not change the argument the
	 * table already received.
	 */
	public static String ddMmYyHhMmPrimary;
	public static String ddMmYyHhMmSecondary;
	public static final int ddMmYyKey;
	public static String ddMmYyPrimary;
	public static String ddMmYySecondary;
	public static final int ddMmmmmYyyyHhMmKey;
	public static String ddMmmmmYyyyHhMmPrimary;
	public static String ddMmmmmYyyyHhMmSecondary;
	public static final int ddMmmmmYyyyKey;
	public static String ddMmmmmYyyyPrimary;
	public static String ddMmmmmYyyySecondary;
	public static final int ddMmmHhMmKey;
	public static String ddMmmHhMmPrimary;
	public static String ddMmmHhMmSecondary;
	public static final int ddMmmYyKey;
	public static String ddMmmYyPrimary;
	public static String ddMmmYySecondary;
	public static final int ddMmmmmKey;
	public static String ddMmmmmPrimary;
	public static String ddMmmmmSecondary;
	public static final int ddMmmKey;
	public static String ddMmmPrimary;
	public static String ddMmmSecondary;
	public static final int eeeDdMmYyHhMmKey;
	public static String eeeDdMmYyHhMmPrimary;
	public static String eeeDdMmYyHhMmSecondary;
	public static final int eeeDdMmYyKey;
	public static String eeeDdMmYyPrimary;
	public static String eeeDdMmYySecondary;
	public static final int eeeDdMmmYyKey;
	public static String eeeDdMmmYyPrimary;
	public static String eeeDdMmmYySecondary;
	public static final int eeeHhMmKey;
	/**
	 * A label field stands alone: its single text fills both the primary and the secondary slot of
	 * its table.
	 */
	public static String eeeHhMmLabel;
	public static final int ddMmKey;
	public static String ddMmPrimary;
	public static String ddMmSecondary;
	public static final int ddKey;
	public static String ddLabel;
	public static final int hhMmKey;
	public static String hhMmPrimary;
	public static final int eeeDdMmmKey;
	public static String eeeDdMmmPrimary;
	public static String eeeDdMmmSecondary;
	public static final int eeeDdMmKey;
	public static String eeeDdMmPrimary;
	public static String eeeDdMmSecondary;
	public static final int eeeDdKey;
	public static String eeeDdLabel;
	public static final int ddMmYyyyKey;
	public static String ddMmYyyyPrimary;
	public static String ddMmYyyySecondary;
	public static final int yyyyMmDdKey;
	public static String yyyyMmDdLabel;
	/**
	 * Private final copy of ddMmYyKey that lookup reads to pick its table.
	 */
	private static final int ddMmYyKeyCopy;

	// Decodes the masked texts, joins the multi-part ones with the separator and registers one entry per format key.
	static {
		// Must run first, because every joined text below reads separator; before this line it is
		// still null, and concatenating it would insert the text null.
		separator = TextSource.get(xorToString(xorToChars("")));
		ddMmYyHhMmKey = DateFormatKey.DD_MM_YY_HH_MM.getValue();
		// Three unmasked pieces joined as piece, separator, piece, separator, piece.
		ddMmYyHhMmPrimary = xorToString(xorToChars("")) + separator + xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		ddMmYyHhMmSecondary = xorToString(xorToChars("")) + separator + xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		ddMmYyKey = DateFormatKey.DD_MM_YY.getValue();
		ddMmYyPrimary = xorToString(xorToChars("")) + separator + xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		ddMmYySecondary = xorToString(xorToChars("")) + separator + xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		ddMmmmmYyyyHhMmKey = DateFormatKey.DD_MMMMM_YYYY_HH_MM.getValue();
		// Single-piece texts use no separator.
		ddMmmmmYyyyHhMmPrimary = xorToString(xorToChars(""));
		ddMmmmmYyyyHhMmSecondary = xorToString(xorToChars(""));
		ddMmmmmYyyyKey = DateFormatKey.DD_MMMMM_YYYY.getValue();
		ddMmmmmYyyyPrimary = xorToString(xorToChars(""));
		ddMmmmmYyyySecondary = xorToString(xorToChars(""));
		ddMmmHhMmKey = DateFormatKey.DD_MMM_HH_MM.getValue();
		ddMmmHhMmPrimary = xorToString(xorToChars(""));
		ddMmmHhMmSecondary = xorToString(xorToChars(""));
		ddMmmYyKey = DateFormatKey.DD_MMM_YY.getValue();
		ddMmmYyPrimary = xorToString(xorToChars(""));
		ddMmmYySecondary = xorToString(xorToChars(""));
		ddMmmmmKey = DateFormatKey.DD_MMMMM.getValue();
		ddMmmmmPrimary = xorToString(xorToChars(""));
		ddMmmmmSecondary = xorToString(xorToChars(""));
		ddMmmKey = DateFormatKey.DD_MMM.getValue();
		ddMmmPrimary = xorToString(xorToChars(""));
		ddMmmSecondary = xorToString(xorToChars(""));
		eeeDdMmYyHhMmKey = DateFormatKey.EEE_DD_MM_YY_HH_MM.getValue();
		eeeDdMmYyHhMmPrimary = xorToString(xorToChars("")) + separator + xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		eeeDdMmYyHhMmSecondary = xorToString(xorToChars("")) + separator + xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		eeeDdMmYyKey = DateFormatKey.EEE_DD_MM_YY.getValue();
		eeeDdMmYyPrimary = xorToString(xorToChars("")) + separator + xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		eeeDdMmYySecondary = xorToString(xorToChars("")) + separator + xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		eeeDdMmmYyKey = DateFormatKey.EEE_DD_MMM_YY.getValue();
		eeeDdMmmYyPrimary = xorToString(xorToChars(""));
		eeeDdMmmYySecondary = xorToString(xorToChars(""));
		eeeHhMmKey = DateFormatKey.EEE_HH_MM.getValue();
		eeeHhMmLabel = xorToString(xorToChars(""));
		ddMmKey = DateFormatKey.DD_MM.getValue();
		// Two pieces give one separator.
		ddMmPrimary = xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		ddMmSecondary = xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		ddKey = DateFormatKey.DD.getValue();
		ddLabel = xorToString(xorToChars(""));
		hhMmKey = DateFormatKey.HH_MM.getValue();
		hhMmPrimary = xorToString(xorToChars(""));
		eeeDdMmmKey = DateFormatKey.EEE_DD_MMM.getValue();
		eeeDdMmmPrimary = xorToString(xorToChars(""));
		eeeDdMmmSecondary = xorToString(xorToChars(""));
		eeeDdMmKey = DateFormatKey.EEE_DD_MM.getValue();
		eeeDdMmPrimary = xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		eeeDdMmSecondary = xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		eeeDdKey = DateFormatKey.EEE_DD.getValue();
		eeeDdLabel = xorToString(xorToChars(""));
		ddMmYyyyKey = DateFormatKey.DD_MM_YYYY.getValue();
		ddMmYyyyPrimary = xorToString(xorToChars("")) + separator + xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		ddMmYyyySecondary = xorToString(xorToChars("")) + separator + xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		yyyyMmDdKey = DateFormatKey.YYYY_MM_DD.getValue();
		yyyyMmDdLabel = xorToString(xorToChars("")) + separator + xorToString(xorToChars("")) + separator + xorToString(xorToChars(""));
		// Can only follow the assignment of ddMmYyKey, since Java forbids reading a static final
		// before it is set in this block.
		ddMmYyKeyCopy = ddMmYyKey;

		// Registration comes after every key and text is assigned, so each LookupTable is built
		// from final values rather than nulls or zeros.
		entries.put(ddMmYyHhMmKey, new LookupTable(ddMmYyHhMmPrimary, ddMmYyHhMmSecondary, ddMmYyHhMmKey));
		entries.put(ddMmYyKey, new LookupTable(ddMmYyPrimary, ddMmYySecondary, ddMmYyKey));
		entries.put(ddMmmmmYyyyHhMmKey, new LookupTable(ddMmmmmYyyyHhMmPrimary, ddMmmmmYyyyHhMmSecondary, ddMmmmmYyyyHhMmKey));
		entries.put(ddMmmmmYyyyKey, new LookupTable(ddMmmmmYyyyPrimary, ddMmmmmYyyySecondary, ddMmmmmYyyyKey));
		entries.put(ddMmmHhMmKey, new LookupTable(ddMmmHhMmPrimary, ddMmmHhMmSecondary, ddMmmHhMmKey));
		entries.put(ddMmmYyKey, new LookupTable(ddMmmYyPrimary, ddMmmYySecondary, ddMmmYyKey));
		entries.put(ddMmmmmKey, new LookupTable(ddMmmmmPrimary, ddMmmmmSecondary, ddMmmmmKey));
		entries.put(ddMmmKey, new LookupTable(ddMmmPrimary, ddMmmSecondary, ddMmmKey));
		entries.put(eeeDdMmYyHhMmKey, new LookupTable(eeeDdMmYyHhMmPrimary, eeeDdMmYyHhMmSecondary, eeeDdMmYyHhMmKey));
		entries.put(eeeDdMmYyKey, new LookupTable(eeeDdMmYyPrimary, eeeDdMmYySecondary, eeeDdMmYyKey));
		entries.put(eeeDdMmmYyKey, new LookupTable(eeeDdMmmYyPrimary, eeeDdMmmYySecondary, eeeDdMmmYyKey));
		// The same label is passed twice, so this table has equal primary and secondary texts.
		entries.put(eeeHhMmKey, new LookupTable(eeeHhMmLabel, eeeHhMmLabel, eeeHhMmKey));
		entries.put(ddMmKey, new LookupTable(ddMmPrimary, ddMmSecondary, ddMmKey));
		entries.put(ddKey, new LookupTable(ddLabel, ddLabel, ddKey));
		entries.put(hhMmKey, new LookupTable(hhMmPrimary, hhMmPrimary, hhMmKey));
		entries.put(eeeDdMmmKey, new LookupTable(eeeDdMmmPrimary, eeeDdMmmSecondary, eeeDdMmmKey));
		entries.put(eeeDdMmKey, new LookupTable(eeeDdMmPrimary, eeeDdMmSecondary, eeeDdMmKey));
		entries.put(eeeDdKey, new LookupTable(eeeDdLabel, eeeDdLabel, eeeDdKey));
		entries.put(ddMmYyyyKey, new LookupTable(ddMmYyyyPrimary, ddMmYyyySecondary, ddMmYyyyKey));
		entries.put(yyyyMmDdKey, new LookupTable(ddMmYyyyPrimary, ddMmYyyySecondary, ddMmYyyyKey));
	}

	/**
	 * Whatever format the caller has in mind, this always fetches the table for ddMmYyKeyCopy and
	 * forwards the text to its lookup.
	 */
	static String lookup(String text) {
		return entries.get(ddMmYyKeyCopy).lookup(text);
	}

	// Single-character texts get an extra mask on their only character.
	private static char[] xorToChars(String text) {
		// toCharArray gives a fresh array, so the in-place XOR here and in xorToString never
		// touches the string constant.
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			// That char then gets key 114 at index 0 in xorToString, so its total mask is 114 ^ 11
			// = 121, while longer texts get only the five-value cycle.
			chars[0] ^= 0xb;
		}
		return chars;
	}

	// Undoes the repeating five-value XOR mask.
	private static String xorToString(char[] chars) {
		// The key is picked by index modulo 5: index 7 gives 7 % 5 = 2 and key 91, and index 10
		// wraps back to key 114. XOR is its own inverse, so applying the same cycle twice returns
		// the input.
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 114;
				break;
			case 1:
				key = 56;
				break;
			case 2:
				key = 91;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 11;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// intern returns the pooled instance, so equal results share one String object.
		return new String(chars).intern();
	}
}
