/*
 * Keeps a static table from integer format keys to entries that each hold two date patterns, and
 * formats dates with them or with the pattern from the settings. The static block decodes ten
 * pattern parts, joins some of them with the separator setting into the public pattern fields and
 * puts one entry per key. refreshPatterns rereads the separator and rebuilds only the joined
 * patterns and their entries. Lookups go through patternFor, fallbackPattern and matchKey, and
 * each formatting method creates a new SimpleDateFormat per call.
 */
package com.brabeza.gui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatKey;
import com.brabeza.DateOrder;

/**
 * 
 * Date format management
 * 
 *
 */
public class DateFormats {
	/**
	 * Filled once by the static block; refreshPatterns replaces entries by key. As a HashMap it is
	 * iterated in no fixed order, which sets the order of formatAll's output and which entry
	 * matchKey finds first.
	 */
	private static HashMap<Integer, DateFormatEntry> formats;
	/**
	 * Read at class init and at each refreshPatterns; the joined patterns put it between their
	 * parts.
	 */
	private static String separator;

	/**
	 * Each KEY_ constant is the number of the matching DateFormatKey and the key into formats. The
	 * Primary and Secondary strings after it are the two patterns of that entry, and keys with a
	 * single field share one pattern for both.
	 */
	public static final int KEY_DD_MM_YY_HH_MM 		= DateFormatKey.DD_MM_YY_HH_MM.getValue();
	public static String DdMmYyHhMmPrimary; 
	public static String DdMmYyHhMmSecondary;
	
	public static final int KEY_DD_MM_YY 			= DateFormatKey.DD_MM_YY.getValue();
	public static String DdMmYyPrimary; 
	public static String DdMmYySecondary;
	
	public static final int KEY_DD_MMMMM_YYYY_HH_MM	= DateFormatKey.DD_MMMMM_YYYY_HH_MM.getValue();
	public static String DdMmmmmYyyyyHhMmPrimary; 
	public static String DdMmmmmYyyyyHhMmSecondary; 
	
	public static final int KEY_DD_MMMMM_YYYY 		= DateFormatKey.DD_MMMMM_YYYY.getValue();
	public static String DdMmmmmYyyyyPrimary; 
	public static String DdMmmmmYyyySecondary;

	public static final int KEY_DD_MMM_HH_MM 		= DateFormatKey.DD_MMM_HH_MM.getValue();
	public static String DdMmmHhMmPrimary; 
	public static String DdMmmHhMmSecondary;
	
	public static final int KEY_DD_MMM_YY 			= DateFormatKey.DD_MMM_YY.getValue();
	public static String DdMmmYyPrimary; 
	public static String DdMmmYySecondary;

	public static final int KEY_DD_MMMMM 			= DateFormatKey.DD_MMMMM.getValue();
	public static String DdMmmmmPrimary; 
	public static String DdMmmmmSecondary;
	
	public static final int KEY_DD_MMM	 			= DateFormatKey.DD_MMM.getValue();
	public static String DdMmmPrimary; 
	public static String DdMmmSecondary;
	
	public static final int KEY_EEE_DD_MM_YY_HH_MM 	= DateFormatKey.EEE_DD_MM_YY_HH_MM.getValue();
	public static String EeeDdMmYyHhMmPrimary; 
	public static String EeeDdMmYyHhMmSecondary; 
	
	public static final int KEY_EEE_DD_MM_YY 		= DateFormatKey.EEE_DD_MM_YY.getValue();
	public static String EeeDdMmYyPrimary; 
	public static String EeeDdMmYySecondary; 
	
	public static final int KEY_EEE_DD_MMM_YY 		= DateFormatKey.EEE_DD_MMM_YY.getValue();
	public static String EeeDdMmmYyPrimary; 
	public static String EeeDdMmmYySecondary;
	
	public static final int KEY_EEE_HH_MM 			= DateFormatKey.EEE_HH_MM.getValue();
	public static String EeeHhMm; 
	
	public static final int KEY_DD_MM 				= DateFormatKey.DD_MM.getValue();
	public static String DdMmPrimary; 
	public static String DdMmSecondary;
	
	public static final int KEY_DD 					= DateFormatKey.DD.getValue();
	public static String Dd; 
	
	public static final int KEY_HH_MM 				= DateFormatKey.HH_MM.getValue();
	public static String HhMm; 
	
	public static final int KEY_EEE_DD_MMM 			= DateFormatKey.EEE_DD_MMM.getValue();
	public static String EeeDdMmmPrimary; 
	public static String EeeDdMmmSecondary;

	public static final int KEY_EEE_DD_MM 			= DateFormatKey.EEE_DD_MM.getValue();
	public static String EeeDdMmPrimary; 
	public static String EeeDdMmSecondary;
	
	public static final int KEY_EEE_DD 				= DateFormatKey.EEE_DD.getValue();
	public static String Eee; 

	public static final int KEY_DD_MM_YYYY 			= DateFormatKey.DD_MM_YYYY.getValue();
	public static String DdMmYyyyPrimary;
	public static String DdMmYyyySecondary;

	public static final int KEY_YYYY_MM_DD 			= DateFormatKey.YYYY_MM_DD.getValue();
	public static String YyyyMmDd;

	/**
	 * Set to KEY_DD_MM_YY in the static block and read by fallbackPattern.
	 */
	private static final int defaultKey; 

	/*
	 * Re-read the separator setting and rebuild the patterns
	 * that contain the separator
	 */
	static void refreshPatterns() {
		boolean wasEnabled = BuildFlags.enabled;
		// Only the patterns joined with the separator are rebuilt below; patterns decoded whole,
		// and Dd and Eee, keep their startup values. The public fields and the map follow a new
		// separator setting only after this runs.
		separator =  SystemEnvironment.separatorSetting().value();
		
		DdMmYyHhMmPrimary = patternParts[3] + separator + patternParts[5] + separator + 
				patternParts[6];
		DdMmYyHhMmSecondary = patternParts[5] + separator + patternParts[3] + separator + 
				patternParts[6];

		// put replaces the entry under the same key, so the map keeps one entry per key.
		formats.put(KEY_DD_MM_YY_HH_MM, new DateFormatEntry(
				DdMmYyHhMmPrimary, DdMmYyHhMmSecondary, KEY_DD_MM_YY_HH_MM));
		
		DdMmYyPrimary = patternParts[3] + separator + patternParts[5] + separator + 
				patternParts[7];
		DdMmYySecondary = patternParts[5] + separator + patternParts[3] + separator + 
				patternParts[7];

		formats.put(KEY_DD_MM_YY, new DateFormatEntry(
				DdMmYyPrimary,DdMmYySecondary, KEY_DD_MM_YY));

		EeeDdMmYyHhMmPrimary = patternParts[4] + separator + patternParts[5] + separator + 
				patternParts[6];
		EeeDdMmYyHhMmSecondary = patternParts[9] + separator + patternParts[3] + 
				separator + patternParts[6];

		formats.put(KEY_EEE_DD_MM_YY_HH_MM, new DateFormatEntry(
				EeeDdMmYyHhMmPrimary, EeeDdMmYyHhMmSecondary, KEY_EEE_DD_MM_YY_HH_MM));

		EeeDdMmYyPrimary = patternParts[4] + separator + patternParts[5] + separator + 
				patternParts[7];
		EeeDdMmYySecondary = patternParts[9] + separator + patternParts[3] + separator + 
				patternParts[7];

		formats.put(KEY_EEE_DD_MM_YY, new DateFormatEntry(
				EeeDdMmYyPrimary, EeeDdMmYySecondary, KEY_EEE_DD_MM_YY));
			
		DdMmPrimary = patternParts[3] + separator + patternParts[5];
		DdMmSecondary = patternParts[5] + separator + patternParts[3];

		formats.put(KEY_DD_MM, new DateFormatEntry(
				DdMmPrimary, DdMmSecondary, KEY_DD_MM));

		EeeDdMmPrimary = patternParts[4] + separator + patternParts[5];
		EeeDdMmSecondary = patternParts[9] + separator + patternParts[3];
		formats.put(KEY_EEE_DD_MM, new DateFormatEntry(
				EeeDdMmPrimary, EeeDdMmSecondary, KEY_EEE_DD_MM));

		DdMmYyyyPrimary = patternParts[3] + separator + patternParts[5] + separator + 
				patternParts[8];
		DdMmYyyySecondary = patternParts[5] + separator + patternParts[3] + separator + 
				patternParts[8];
		formats.put(KEY_DD_MM_YYYY, 
				new DateFormatEntry(
						DdMmYyyyPrimary, DdMmYyyySecondary, 
						KEY_DD_MM_YYYY));
		formats.put(KEY_YYYY_MM_DD,
				new DateFormatEntry(
						DdMmYyyyPrimary, DdMmYyyySecondary,
						KEY_DD_MM_YYYY));

		if(SPVFrame.dialogShown)	BuildFlags.enabled=!wasEnabled;
	}

	/**
	 * @param key Key in the formats table
	 * @param separator Date component delimiter
	 * @return Format pattern corresponding to key
	 */
	static String patternFor(int key, String separator) {
		// Try looking up the key
		DateFormatEntry entry = formats.get(key);
		// If entry not found (i.e. key is wrong), use default pattern
		return null != entry ? entry.pattern(separator) : DdMmYyPrimary;
	}

	/**
	 * Format given date with all available formats.
	 *  
	 * @param d the date object
	 * @return Vector of formatted dates
	 */
	static Vector<String> formatAll(Date d, String separator) {
		boolean wasEnabled=BuildFlags.enabled;
		// Patterns are rebuilt first, so the output uses the current separator setting.
		refreshPatterns();
		Vector<String> formatted = new Vector<String>();
		for(DateFormatEntry entry : formats.values()) {
			if(wasEnabled){
				return formatted;
			}
			// Each entry yields one string, formatted with its pattern for the separator argument.
			formatted.add(formatWith(d, entry, separator));
			if(wasEnabled){
			 break;
			}
		}
		return formatted;
	}

	/**
	 * Formats date with a freestanding format.
	 * 
	 * @param date Date object
	 * @param entry Format entry object
	 * @return Formatted date
	 */
	private static String formatWith(Date date, DateFormatEntry entry, String separator) {
		// A new formatter is made per call, as SimpleDateFormat is not thread-safe and none is
		// shared; a malformed pattern makes the constructor throw IllegalArgumentException.
		SimpleDateFormat dateFormatter = new SimpleDateFormat(entry.pattern(separator));
		return dateFormatter.format(date);
	}
	
	/**
	 * Find key value for the date format specified in settings
	 * 
	 * @return Key specifying the format from the list, or
	 * -1 if the format is unknown 
	 */
	static int matchKey() {
		boolean wasEnabled=BuildFlags.enabled;

		// Get user specified date format
		String dateFormat =  SystemEnvironment.dateFormatSetting().value();
		
		// Find the format
		for(DateFormatEntry entry : formats.values()) {
			boolean matches = dateFormat.equals(entry.pattern(patternParts[2]));
			if(wasEnabled){
				return matches ? 1 : 0;
			}
			// A match under patternParts[2], then [1], then [0] returns the entry's key. The first
			// entry in map order that matches wins, and -1 follows when none does.
			if (matches) {
				return entry.key();
			}
			if (dateFormat.equals(entry.pattern(patternParts[1]))) {
				return entry.key();
			}
			if (dateFormat.equals(entry.pattern(patternParts[0]) )) {
				return entry.key();}

			if(wasEnabled){
				break;
			}
		}
		return -1;

	}

	/**
	 * Provide the pattern of the default entry
	 * 
	 * @return DateFormat pattern used by default
	 */
	static String fallbackPattern(String separator) {
		// The static block puts the default entry and refreshPatterns only replaces it, so get
		// finds it.
		return formats.get(defaultKey).pattern(separator);
	}

	/**
	 * Format given date using current date format
	 * as selected in User Preferences.
	 * 
	 * @param d The date
	 * @return Date string 
	 */
	public static String formatWithSettings(Date d) {
		String pattern = "";
		// The pattern comes straight from the settings, bypassing the table; a malformed pattern
		// throws IllegalArgumentException from SimpleDateFormat.
		pattern = SystemEnvironment.dateFormatSetting().value();

		SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern);
		return dateFormatter.format(d);
	}
	
	/**
	 * Format Date object with the DD_MM_YY pattern
	 * 
	 * @param d the Date object
	 * @return the formatted date string
	 */
	public static String formatDdMmYy(Date d) {
		// The locale setting's value is the separator argument of patternFor. KEY_DD_MM_YY is
		// always in the map, so its own entry is used and not the DdMmYyPrimary fallback.
		SimpleDateFormat dateFormatter = new SimpleDateFormat(patternFor(KEY_DD_MM_YY,
				SystemEnvironment.localeSetting().value()));
		return dateFormatter.format(d);
	}
	
	/**
	 * Format Date object with the DD_MM pattern
	 * 
	 * @param d the Date object
	 * @return the formatted date string
	 */
	public static String formatDdMm(Date d) {
		// Like formatDdMmYy, but with the KEY_DD_MM entry, which refreshPatterns rebuilds.
		SimpleDateFormat dateFormatter = new SimpleDateFormat(patternFor(KEY_DD_MM,
				SystemEnvironment.localeSetting().value()));
		return dateFormatter.format(d);
	}
	
	public static SimpleDateFormat dateFormatter() {
		// A fresh formatter is returned on each call, so a caller can keep or reconfigure it
		// without affecting other callers.
		return new SimpleDateFormat(patternFor(KEY_DD_MM_YY,
				SystemEnvironment.localeSetting().value()));
	}
	
	public static String formatUsingFormatter(Date d) {
		// Gives the same text as formatDdMmYy, since both use the KEY_DD_MM_YY pattern under the
		// locale setting.
		return dateFormatter().format(d);
	}
	
	/**
	 * Map the given separator setting to a date order
	 * 
	 * @param separator the separator setting
	 * @return the matching date order, YMD if none matches
	 */
	public static DateOrder orderOf(String separator) {
		// YMD is the result for any separator equal to neither part tested below; a null separator
		// throws NullPointerException.
		DateOrder order = DateOrder.YMD;
		if(separator.equals(patternParts[1]))  return DateOrder.DMY; 
		if(separator.equals(patternParts[0]))  return DateOrder.MDY;  
		return order;
	}

	/**
	 * Ten parts set once in the static block. Indexes 0 to 2 serve as separator values in matchKey
	 * and orderOf, and indexes 3 to 9 are the pieces joined with the separator into patterns.
	 */
	private static final String[] patternParts;

	static {
		// Each part goes through xorPrepare and then xorDecode; the parts must exist before any
		// pattern below is joined from them.
		String[] encodedParts = new String[] {"", "", "", "", "", "", "", "", "", ""};
		String[] patternPartsLocal = new String[10];
		for (int i = 0; i < encodedParts.length; i++) {
			patternPartsLocal[i] = xorDecode(xorPrepare(encodedParts[i]));
		}
		patternParts = patternPartsLocal;
		formats = new HashMap<Integer, DateFormatEntry>();
		// The KEY_ constants, declared above, are already set when this block runs, since static
		// initializers run in textual order.
		separator =  SystemEnvironment.separatorSetting().value();

		// These joins repeat those in refreshPatterns. A change to one must be made in both, or a
		// refresh would replace the startup patterns with different ones.
		DdMmYyHhMmPrimary = patternParts[3] + separator + patternParts[5] + separator + 
				patternParts[6];
		DdMmYyHhMmSecondary = patternParts[5] + separator + patternParts[3] + separator + 
				patternParts[6];
		
		DdMmYyPrimary = patternParts[3] + separator + patternParts[5] + separator + 
				patternParts[7];
		DdMmYySecondary = patternParts[5] + separator + patternParts[3] + separator + 
				patternParts[7];

		// The patterns from here on that have no separator are decoded whole, so refreshPatterns
		// leaves them unchanged.
		DdMmmmmYyyyyHhMmPrimary = xorDecode(xorPrepare(""));
		DdMmmmmYyyyyHhMmSecondary = xorDecode(xorPrepare(""));

		DdMmmmmYyyyyPrimary = xorDecode(xorPrepare(""));
		DdMmmmmYyyySecondary = xorDecode(xorPrepare(""));
		
		DdMmmHhMmPrimary = xorDecode(xorPrepare(""));
		DdMmmHhMmSecondary = xorDecode(xorPrepare(""));

		DdMmmYyPrimary = xorDecode(xorPrepare(""));
		DdMmmYySecondary = xorDecode(xorPrepare(""));
		
		DdMmmmmPrimary = xorDecode(xorPrepare(""));
		DdMmmmmSecondary = xorDecode(xorPrepare(""));
		
		DdMmmPrimary = xorDecode(xorPrepare(""));
		DdMmmSecondary = xorDecode(xorPrepare(""));
		
		EeeDdMmYyHhMmPrimary = patternParts[4] + separator + patternParts[5] + separator + 
									patternParts[6];
		EeeDdMmYyHhMmSecondary = patternParts[9] + separator + patternParts[3] + separator + 
									patternParts[6];
		
		EeeDdMmYyPrimary = patternParts[4] + separator + patternParts[5] + separator + 
									patternParts[7];
		EeeDdMmYySecondary = patternParts[9] + separator + patternParts[3] + separator + 
									patternParts[7];
		
		EeeDdMmmYyPrimary = xorDecode(xorPrepare(""));
		EeeDdMmmYySecondary = xorDecode(xorPrepare(""));
		
		EeeHhMm = xorDecode(xorPrepare(""));

		DdMmPrimary = patternParts[3] + separator + patternParts[5];
		DdMmSecondary = patternParts[5] + separator + patternParts[3];
		
		// Dd, Eee and HhMm are single patterns, and their entries hold the same string as both
		// patterns.
		Dd = patternParts[3];
		
		HhMm = xorDecode(xorPrepare(""));
		
		EeeDdMmmPrimary = xorDecode(xorPrepare(""));
		EeeDdMmmSecondary = xorDecode(xorPrepare(""));

		EeeDdMmPrimary = patternParts[4] + separator + patternParts[5];
		EeeDdMmSecondary = patternParts[9] + separator + patternParts[3];
		
		Eee = patternParts[4];
		
		DdMmYyyyPrimary = patternParts[3] + separator + patternParts[5] + separator + 
				patternParts[8];
		DdMmYyyySecondary = patternParts[5] + separator + patternParts[3] + separator + 
				patternParts[8];

		// Joins parts 8, 5 and 3, the reverse of the part order of DdMmYyyyPrimary.
		YyyyMmDd = patternParts[8] + separator + patternParts[5] + separator + patternParts[3];

		// Set before any entry is put; fallbackPattern relies on this key being in the map.
		defaultKey = KEY_DD_MM_YY;
		// One entry per key; a later put under an equal key would replace the earlier entry.
		formats.put(KEY_DD_MM_YY_HH_MM, 
				new DateFormatEntry(DdMmYyHhMmPrimary, DdMmYyHhMmSecondary, 
						KEY_DD_MM_YY_HH_MM));
		formats.put(KEY_DD_MM_YY, 
				new DateFormatEntry(DdMmYyPrimary, DdMmYySecondary, 
						KEY_DD_MM_YY));
		formats.put(KEY_DD_MMMMM_YYYY_HH_MM, 
				new DateFormatEntry(
						DdMmmmmYyyyyHhMmPrimary, DdMmmmmYyyyyHhMmSecondary, 
						KEY_DD_MMMMM_YYYY_HH_MM));
		formats.put(KEY_DD_MMMMM_YYYY, 
				new DateFormatEntry(
						DdMmmmmYyyyyPrimary, DdMmmmmYyyySecondary, 
						KEY_DD_MMMMM_YYYY));

		formats.put(KEY_DD_MMM_HH_MM,
				new DateFormatEntry(
						DdMmmHhMmPrimary, DdMmmHhMmSecondary,
						DateFormats.KEY_DD_MMM_HH_MM));
		formats.put(KEY_DD_MMM_YY,
				new DateFormatEntry(
						DdMmmYyPrimary, DdMmmYySecondary,
						DateFormats.KEY_DD_MMM_YY));

		formats.put(KEY_DD_MMMMM,
				new DateFormatEntry(
						DdMmmmmPrimary, DdMmmmmSecondary,
						DateFormats.KEY_DD_MMMMM));

		formats.put(KEY_DD_MMM,
				new DateFormatEntry(
						DdMmmPrimary, DdMmmSecondary,
						DateFormats.KEY_DD_MMM));
		
		formats.put(KEY_EEE_DD_MM_YY_HH_MM,
				new DateFormatEntry(
						EeeDdMmYyHhMmPrimary, EeeDdMmYyHhMmSecondary, 
						KEY_EEE_DD_MM_YY_HH_MM));

		formats.put(KEY_EEE_DD_MM_YY, 
				new DateFormatEntry(
						EeeDdMmYyPrimary, EeeDdMmYySecondary, 
						KEY_EEE_DD_MM_YY));
		
		formats.put(KEY_EEE_DD_MMM_YY, 
				new DateFormatEntry(
						EeeDdMmmYyPrimary, EeeDdMmmYySecondary, 
						KEY_EEE_DD_MMM_YY));

		formats.put(KEY_EEE_HH_MM, 
				new DateFormatEntry(
						EeeHhMm, EeeHhMm, 
						KEY_EEE_HH_MM));

		formats.put(KEY_DD_MM, 
				new DateFormatEntry(
						DdMmPrimary, DdMmSecondary, 
						KEY_DD_MM));

		formats.put(KEY_DD, 
				new DateFormatEntry(
						Dd, Dd, 
						KEY_DD));
		
		formats.put(KEY_HH_MM, 
				new DateFormatEntry(
						HhMm, HhMm, 
						KEY_HH_MM));
		
		formats.put(KEY_EEE_DD_MMM, 
				new DateFormatEntry(
						EeeDdMmmPrimary, EeeDdMmmSecondary, 
						KEY_EEE_DD_MMM));
		
		formats.put(KEY_EEE_DD_MM, 
				new DateFormatEntry(
						EeeDdMmPrimary, EeeDdMmSecondary, 
						KEY_EEE_DD_MM));
		
		formats.put(KEY_EEE_DD, 
				new DateFormatEntry(
						Eee, Eee, 
						KEY_EEE_DD));

		formats.put(KEY_DD_MM_YYYY, 
				new DateFormatEntry(
						DdMmYyyyPrimary, DdMmYyyySecondary, 
						KEY_DD_MM_YYYY));

		formats.put(KEY_YYYY_MM_DD,
				new DateFormatEntry(
						DdMmYyyyPrimary, DdMmYyyySecondary,
						KEY_DD_MM_YYYY));
	}
	
	/**
	 * Works on the copy from toCharArray, so str is untouched. A one-char string gets that char
	 * XORed with 'A', and empty or longer arrays come back unchanged.
	 */
	private static char[] xorPrepare(String str) 
	{
		char[] chars = str.toCharArray();
		if (chars.length < 2) {
			if (chars.length == 0)
				return chars;
			chars[0] ^= 'A';
		}
		return chars;
	}

	private static String xorDecode(char[] chars) 
	{
		// Changes the array in place: each char is XORed with one of five values picked by its
		// index modulo 5, so index 7 takes the case 2 value. Applying it twice restores the chars,
		// since XOR undoes itself.
		for (int i = 0; i < chars.length; i++) {
			int i1;
			switch (i % 5) {
				case 0:
					i1 = 124;
					break;
				case 1:
					i1 = 120;
					break;
				case 2:
					i1 = 2;
					break;
				case 3:
					i1 = 119;
					break;
				default:
					i1 = 65;
					break;
			}
			chars[i] = (char) (chars[i] ^ i1);
		}
		// Interning makes equal results share one String instance.
		return (new String(chars)).intern();
	}
}
