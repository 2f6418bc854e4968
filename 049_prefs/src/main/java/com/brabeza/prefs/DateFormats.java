/*
 * Holds a fixed list of 19 FormatEntry objects, each pairing a long and a short SimpleDateFormat
 * pattern with its own index, and formats dates with them. Entries 0, 1, 8, 9, 12, 16 and 18 are
 * built from pieces in encoded, joined by a separator read from PropertyStore. refresh rebuilds
 * exactly those seven entries, so a changed separator takes effect. formatAll calls refresh and
 * then formats one date with every entry. formatShort, formatMedium and newFormatter pick the long
 * or short pattern of entry 1 or 12 from a stored setting, while formatLong uses a pattern read
 * straight from the store.
 */
package com.brabeza.prefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class DateFormats {

	/**
	 * Each entry's position in this list equals the index stored in it, because patternFor looks
	 * entries up by position with get and refresh replaces them with set. The capacity of 19
	 * matches the number added in the static block.
	 */
	private static ArrayList entries = new ArrayList(19);
	/**
	 * Static fields are initialised in textual order, so this array must stay above separator and
	 * every pattern field that reads from it. Index 1 is the store key for the separator, index 9
	 * the key for formatLong's pattern, and index 0 the key for the long/short setting; the other
	 * elements are pattern pieces.
	 */
	private static String[] encoded = { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };
	/**
	 * Read once when the class loads; only refresh reads it again.
	 */
	private static String separator = PropertyStore.getValue(encoded[1]);
	/**
	 * The long form puts encoded[8] before encoded[7] and the short form swaps them, while both
	 * share the last piece. Pairs 1, 12 and 18 follow the same scheme.
	 */
	public static String pat0Long = encoded[8] + separator + encoded[7] + separator + encoded[2];
	public static String pat0Short = encoded[7] + separator + encoded[8] + separator + encoded[2];
	public static String pat1Long = encoded[8] + separator + encoded[7] + separator + encoded[5];
	public static String pat1Short = encoded[7] + separator + encoded[8] + separator + encoded[5];
	public static String pat2Long = decode(toChars(""));
	public static String pat2Short = decode(toChars(""));
	public static String pat3Long = decode(toChars(""));
	public static String pat3Short = decode(toChars(""));
	public static String pat4Long = decode(toChars(""));
	public static String pat4Short = decode(toChars(""));
	public static String pat5Long = decode(toChars(""));
	public static String pat5Short = decode(toChars(""));
	public static String pat6Long = decode(toChars(""));
	public static String pat6Short = decode(toChars(""));
	public static String pat7Long = decode(toChars(""));
	public static String pat7Short = decode(toChars(""));
	/**
	 * Pairs 8, 9 and 16 differ from the others: the long form starts with encoded[3] and the short
	 * form with encoded[6].
	 */
	public static String pat8Long = encoded[3] + separator + encoded[7] + separator + encoded[2];
	public static String pat8Short = encoded[6] + separator + encoded[8] + separator + encoded[2];
	public static String pat9Long = encoded[3] + separator + encoded[7] + separator + encoded[5];
	public static String pat9Short = encoded[6] + separator + encoded[8] + separator + encoded[5];
	public static String pat10Long = decode(toChars(""));
	public static String pat10Short = decode(toChars(""));
	public static String pat11 = decode(toChars(""));
	public static String pat12Long = encoded[8] + separator + encoded[7];
	public static String pat12Short = encoded[7] + separator + encoded[8];
	public static String pat13 = encoded[8];
	public static String pat14 = decode(toChars(""));
	public static String pat15Long = decode(toChars(""));
	public static String pat15Short = decode(toChars(""));
	public static String pat16Long = encoded[3] + separator + encoded[7];
	public static String pat16Short = encoded[6] + separator + encoded[8];
	public static String pat17 = encoded[3];
	public static String pat18Long = encoded[8] + separator + encoded[7] + separator + encoded[4];
	public static String pat18Short = encoded[7] + separator + encoded[8] + separator +encoded[4];

	static {
		// This runs after all the field initialisers above, so every pattern is already set.
		// Adding at index i onto a list that already holds i elements simply appends, which keeps
		// position and stored index equal.
		DateFormats.entries.add(0, new FormatEntry(pat0Long, pat0Short, 0));
		DateFormats.entries.add(1, new FormatEntry(pat1Long, pat1Short, 1));
		DateFormats.entries.add(2, new FormatEntry(pat2Long, pat2Short, 2));
		DateFormats.entries.add(3, new FormatEntry(pat3Long, pat3Short, 3));
		DateFormats.entries.add(4, new FormatEntry(pat4Long, pat4Short, 4));
		DateFormats.entries.add(5, new FormatEntry(pat5Long, pat5Short, 5));
		DateFormats.entries.add(6, new FormatEntry(pat6Long, pat6Short, 6));
		DateFormats.entries.add(7, new FormatEntry(pat7Long, pat7Short, 7));
		DateFormats.entries.add(8, new FormatEntry(pat8Long, pat8Short, 8));
		DateFormats.entries.add(9, new FormatEntry(pat9Long, pat9Short, 9));
		DateFormats.entries.add(10, new FormatEntry(pat10Long, pat10Short, 10));
		// Entries 11, 13, 14 and 17 have one pattern, so it is passed as both the long and the
		// short form.
		DateFormats.entries.add(11, new FormatEntry(pat11, pat11, 11));
		DateFormats.entries.add(12, new FormatEntry(pat12Long, pat12Short, 12));
		DateFormats.entries.add(13, new FormatEntry(pat13, pat13, 13));
		DateFormats.entries.add(14, new FormatEntry(pat14, pat14, 14));
		DateFormats.entries.add(15, new FormatEntry(pat15Long, pat15Short, 15));
		DateFormats.entries.add(16, new FormatEntry(pat16Long, pat16Short, 16));
		DateFormats.entries.add(17, new FormatEntry(pat17, pat17, 17));
		DateFormats.entries.add(18, new FormatEntry(pat18Long, pat18Short, 18));
	}

	/**
	 * Reads the separator first, since every rebuilt pattern uses it. Each changed pair is
	 * assigned to the public static field and then wrapped in a new entry set at the same
	 * position, so both direct field readers and list lookups see the new separator. The other
	 * twelve entries do not use the separator and are left as they are.
	 */
	static void refresh() {
		// re-read the separator and rebuild the entries that use it
		int flag = PropertyStore.flag;
		DateFormats.separator = PropertyStore.getValue(encoded[1]);
		DateFormats.pat0Long = encoded[8] + separator + encoded[7] + separator + encoded[2];
		DateFormats.pat0Short = encoded[7] + separator + encoded[8] + separator + encoded[2];
		entries.set(0, new FormatEntry(pat0Long, pat0Short, 0));
		DateFormats.pat1Long = encoded[8] + separator + encoded[7] + separator + encoded[5];
		DateFormats.pat1Short = encoded[7] + separator + encoded[8] + separator + encoded[5];
		entries.set(1, new FormatEntry(pat1Long, pat1Short, 1));
		DateFormats.pat8Long = encoded[3] + separator + encoded[7] + separator + encoded[2];
		DateFormats.pat8Short = encoded[6] + separator + encoded[8] + separator + encoded[2];
		entries.set(8, new FormatEntry(pat8Long, pat8Short, 8));
		DateFormats.pat9Long = encoded[3] + separator + encoded[7] + separator + encoded[5];
		DateFormats.pat9Short = encoded[6] + separator + encoded[8] + separator + encoded[5];
		entries.set(9, new FormatEntry(pat9Long, pat9Short, 9));
		DateFormats.pat12Long = encoded[8] + separator + encoded[7];
		DateFormats.pat12Short = encoded[7] + separator + encoded[8];
		entries.set(12, new FormatEntry(pat12Long, pat12Short, 12));
		DateFormats.pat16Long = encoded[3] + separator + encoded[7];
		DateFormats.pat16Short = encoded[6] + separator + encoded[8];
		entries.set(16, new FormatEntry(pat16Long, pat16Short, 16));
		DateFormats.pat18Long = encoded[8] + separator + encoded[7] + separator + encoded[4];
		DateFormats.pat18Short = encoded[7] + separator + encoded[8] + separator + encoded[4];
		entries.set(18, new FormatEntry(pat18Long, pat18Short, 18));
		if (flag != 0)
			AppContext.counter++;
	}

	/**
	 * An index outside 0 to 18 throws IndexOutOfBoundsException from ArrayList.get; the pat1Long
	 * fallback applies only to a null element.
	 */
	public static String patternFor(int patternIdx, boolean longFormat) {

		FormatEntry pListEntry = (FormatEntry) entries.get(patternIdx);
		return (null != pListEntry) ? pListEntry.getPattern(longFormat) : DateFormats.pat1Long;
	}

	/**
	 * Result element i is the date formatted with entry i, so the vector lines up with pattern
	 * indices; for example, element 12 uses entry 12. If PropertyStore.flag is nonzero, an empty
	 * vector is returned before any entry is formatted.
	 */
	public static Vector formatAll(Date anyDate, boolean longFormat) {

		int flag = PropertyStore.flag;
		refresh();
		Vector results = new Vector();
		Iterator it = entries.iterator();
		while (it.hasNext()) {
			FormatEntry pListEntry = (FormatEntry) it.next();
			if (flag != 0)
				return results;
			results.add(DateFormats.formatWith(anyDate, pListEntry, longFormat));
			if (flag != 0)
				break;
		}
		return results;
	}

	private static String formatWith(Date anyDate, FormatEntry pListEntry, boolean longFormat) {

		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. A
		// malformed pattern makes the constructor throw IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(pListEntry.getPattern(longFormat));
		return sdf.format(anyDate);
	}

	/**
	 * Both the long and the short form of each entry are compared, in list order, and the first
	 * match wins. The result is that entry's stored index, or -1 when nothing matches. A null
	 * pattern throws NullPointerException.
	 */
	public static int findIndex(String pattern) {

		int flag = PropertyStore.flag;
		Iterator it = entries.iterator();
		while (it.hasNext()) {
			FormatEntry pListEntry = (FormatEntry) it.next();
			if (flag != 0)
				return pattern.equals(pListEntry.getPattern(true)) ? 1 : 0;
			if (pattern.equals(pListEntry.getPattern(true)) || pattern.equals(pListEntry.getPattern(false))) {
				return pListEntry.getIndex();
			}
			if (flag != 0)
				break;
		}
		return -1;
	}

	public static String defaultPattern(boolean longFormat) {

		// entry 1 holds the default pattern
		FormatEntry pListEntry = (FormatEntry) entries.get(1);
		// Entry 1 is also the pattern patternFor falls back to.
		return pListEntry.getPattern(longFormat);
	}

	public static String formatLong(Date date) {

		// This pattern comes straight from the store and does not go through the entry list or its
		// separator.
		String pattern = PropertyStore.getValue(encoded[9]);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	public static String formatShort(Date date) {

		String fmt = PropertyStore.getValue(encoded[0]);
		// The long form is chosen only when the stored setting is the empty string; any other
		// value selects the short form.
		boolean longVer = fmt.equals("");
		String pattern = DateFormats.patternFor(1, longVer);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	public static String formatMedium(Date date) {

		String fmt = PropertyStore.getValue(encoded[0]);
		boolean longVer = fmt.equals("");
		// Same long/short choice as formatShort, but on entry 12, which has two pattern pieces
		// instead of three.
		String pattern = DateFormats.patternFor(12, longVer);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	/**
	 * Applies the same entry-1 choice as formatShort but returns the formatter itself, so a caller
	 * can reuse it or parse with it.
	 */
	public static SimpleDateFormat newFormatter() {

		String fmt = PropertyStore.getValue(encoded[0]);
		boolean longVer = fmt.equals("");
		String pattern = DateFormats.patternFor(1, longVer);
		return new SimpleDateFormat(pattern);
	}

	public static String formatNow(Date date) {

		SimpleDateFormat sdf = DateFormats.newFormatter();
		return sdf.format(date);
	}

	// The names the options dialog, the input dialog and the settings store call these methods by.
	public static String formatAt(int patternIdx, boolean longFormat) {
		return patternFor(patternIdx, longFormat);
	}

	public static String defaultFormat(boolean longFormat) {
		return defaultPattern(longFormat);
	}

	/**
	 * Takes no index and always returns a form of entry 1.
	 */
	public static String getPattern(boolean longFormat) {
		return defaultPattern(longFormat);
	}

	public static int indexOf(String pattern) {
		return findIndex(pattern);
	}

	/**
	 * Goes through formatAll, so it also re-reads the separator.
	 */
	public static Vector listFor(Date anyDate, boolean longFormat) {
		return formatAll(anyDate, longFormat);
	}

	public static SimpleDateFormat getDateFormat() {
		return newFormatter();
	}

	/**
	 * A string of two or more characters is returned as its char array unchanged; a single
	 * character is first XORed with a fixed value.
	 */
	private static char[] toChars(String s) {

		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2)
				return chars;
		} while (length == 0);
		chars[0] ^= 0x16;
		return chars;
	}

	/**
	 * XORs each character in place with one of five values picked by position modulo 5, so the
	 * passed array is changed, then interns the result.
	 */
	private static String decode(char[] chars) {

		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 23;
				break;
			case 1:
				key = 70;
				break;
			case 2:
				key = 48;
				break;
			case 3:
				key = 56;
				break;
			default:
				key = 22;
				break;
			}
			chars[i] ^= key;
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
