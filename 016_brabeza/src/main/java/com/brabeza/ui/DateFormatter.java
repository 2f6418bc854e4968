/*
 * Maps each DateFormatSettings value to a DateFormatSpec that holds two alternative patterns, one
 * for each date order, and formats dates with SimpleDateFormat using those patterns. Patterns are
 * built at class load, several of them by joining pieces of encodedTable with a separator read
 * from SettingsStore, and the static block registers them all in formatsByKey. resetPatterns
 * re-reads the separator and replaces only the entries built with it, so later calls to
 * patternFor, formatAll, selectedKey and the public format methods see the new separator. The
 * order setting and the selected-pattern setting are read from SettingsStore on each call rather
 * than cached.
 */
package com.brabeza.ui;

import com.brabeza.DateFormatSettings;
import com.brabeza.DateOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

// Converts a date into different string formats
public class DateFormatter {

    /**
     * Shared by every method and keyed by the integer from DateFormatSettings.getValue().
     * resetPatterns replaces entries here, and no code in this class removes any.
     */
    static private HashMap<Integer, DateFormatSpec> formatsByKey = new HashMap<Integer, DateFormatSpec>();

    /**
     * Must stay declared above separator and the pattern fields, because static initializers run
     * in textual order and those fields index into this array.
     */
    private static final String[] encodedTable = {
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars(""))
    };

    /**
     * Read once at class load; resetPatterns is the only method that refreshes it.
     */
    private static String separator = SettingsStore.getSetting(encodedTable[11]);

    public static final int ddMmYyHhMmKey = DateFormatSettings.DD_MM_YY_HH_MM.getValue();
    /**
     * Non-final so resetPatterns can rebuild it. A DateFormatSpec already in the map keeps the
     * strings it was built with until its entry is replaced.
     */
    public static String dmyHhMmPattern = encodedTable[10] + separator + encodedTable[9] + separator + encodedTable[12];
    public static String mdyHhMmPattern = encodedTable[9] + separator + encodedTable[10] + separator + encodedTable[12];

    public static final int ddMmYyKey = DateFormatSettings.DD_MM_YY.getValue();
    public static String dmyPattern = encodedTable[10] + separator + encodedTable[9] + separator + encodedTable[6];
    public static String mdyPattern = encodedTable[9] + separator + encodedTable[10] + separator + encodedTable[6];

    public static final int ddMmmmmYyyyyHhMmKey = DateFormatSettings.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Patterns like this one do not use the separator, so resetPatterns leaves their map entries
     * as they were built at class load.
     */
    public static String ddMmmmmYyyyyHhMmDmy = decryptString(decryptChars(""));
    public static String ddMmmmmYyyyyHhMmMdy = decryptString(decryptChars(""));

    public static final int ddMmmmmYyyyyKey = DateFormatSettings.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyyDmy = decryptString(decryptChars(""));
    public static String ddMmmmmYyyyyMdy = decryptString(decryptChars(""));

    public static final int ddMmmHhMmKey = DateFormatSettings.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmDmy = decryptString(decryptChars(""));
    public static String ddMmmHhMmMdy = decryptString(decryptChars(""));

    public static final int ddMmmYyKey = DateFormatSettings.DD_MMM_YY.getValue();
    public static String ddMmmYyDmy = decryptString(decryptChars(""));
    public static String ddMmmYyMdy = decryptString(decryptChars(""));

    public static final int ddMmmmmKey = DateFormatSettings.DD_MMMMM.getValue();
    public static String ddMmmmmDmy = decryptString(decryptChars(""));
    public static String ddMmmmmMdy = decryptString(decryptChars(""));

    public static final int ddMmmKey = DateFormatSettings.DD_MMM.getValue();
    public static String ddMmmDmy = decryptString(decryptChars(""));
    public static String ddMmmMdy = decryptString(decryptChars(""));

    public static final int eeeDdMmYyHhMmKey = DateFormatSettings.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDmyHhMmPattern = encodedTable[5] + separator + encodedTable[9] + separator + encodedTable[12];
    public static String eeeMdyHhMmPattern = encodedTable[8] + separator + encodedTable[10] + separator + encodedTable[12];

    public static final int eeeDdMmYyKey = DateFormatSettings.EEE_DD_MM_YY.getValue();
    public static String eeeDmyPattern = encodedTable[5] + separator + encodedTable[9] + separator + encodedTable[6];
    public static String eeeMdyPattern = encodedTable[8] + separator + encodedTable[10] + separator + encodedTable[6];

    public static final int eeeDdMmmYyKey = DateFormatSettings.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyDmy = decryptString(decryptChars(""));
    public static String eeeDdMmmYyMdy = decryptString(decryptChars(""));

    public static final int eeeHhMmKey = DateFormatSettings.EEE_HH_MM.getValue();
    public static String eeeHhMmPattern = decryptString(decryptChars(""));

    public static final int ddMmKey = DateFormatSettings.DD_MM.getValue();
    public static String ddMmDmy = encodedTable[10] + separator + encodedTable[9];
    public static String ddMmMdy = encodedTable[9] + separator + encodedTable[10];

    public static final int ddKey = DateFormatSettings.DD.getValue();
    public static String ddPattern = encodedTable[10];

    public static final int hhMmKey = DateFormatSettings.HH_MM.getValue();
    public static String hhMmPattern = decryptString(decryptChars(""));

    public static final int eeeDdMmmKey = DateFormatSettings.EEE_DD_MMM.getValue();
    public static String eeeDdMmmDmy = decryptString(decryptChars(""));
    public static String eeeDdMmmMdy = decryptString(decryptChars(""));

    public static final int eeeDdMmKey = DateFormatSettings.EEE_DD_MM.getValue();
    public static String eeeDdMmDmy = encodedTable[5] + separator + encodedTable[9];
    public static String eeeDdMmMdy = encodedTable[8] + separator + encodedTable[10];

    public static final int eeeDdKey = DateFormatSettings.EEE_DD.getValue();
    public static String eeeDdPattern = encodedTable[5];

    public static final int ddMmYyyyyKey = DateFormatSettings.DD_MM_YYYY.getValue();
    public static String ddMmYyyyyDmy = encodedTable[10] + separator + encodedTable[9] + separator + encodedTable[7];
    public static String ddMmYyyyyMdy = encodedTable[9] + separator + encodedTable[10] + separator + encodedTable[7];

    public static final int yyyyMmDdKey = DateFormatSettings.YYYY_MM_DD.getValue();
    public static String yyyyMmDdPattern = encodedTable[7] + separator + encodedTable[9] + separator + encodedTable[10];

    /**
     * Used by defaultPattern. The DD_MM_YY entry is put both in the static block and in
     * resetPatterns, so that lookup always finds it.
     */
    private static final int defaultKey = ddMmYyKey;

    /**
     * Runs after every field above has been initialized, so no spec receives a null pattern.
     * eeeHhMmKey, ddKey, hhMmKey and eeeDdKey pass the same pattern as both arguments.
     */
    static
    {
        formatsByKey.put(ddMmYyHhMmKey, new DateFormatSpec(dmyHhMmPattern, mdyHhMmPattern, ddMmYyHhMmKey));
        formatsByKey.put(ddMmYyKey, new DateFormatSpec(dmyPattern, mdyPattern, ddMmYyKey));
        formatsByKey.put(ddMmmmmYyyyyHhMmKey, new DateFormatSpec(ddMmmmmYyyyyHhMmDmy, ddMmmmmYyyyyHhMmMdy, ddMmmmmYyyyyHhMmKey));
        formatsByKey.put(ddMmmmmYyyyyKey, new DateFormatSpec(ddMmmmmYyyyyDmy, ddMmmmmYyyyyMdy, ddMmmmmYyyyyKey));
        formatsByKey.put(ddMmmHhMmKey, new DateFormatSpec(ddMmmHhMmDmy, ddMmmHhMmMdy, ddMmmHhMmKey));
        formatsByKey.put(ddMmmYyKey, new DateFormatSpec(ddMmmYyDmy, ddMmmYyMdy, ddMmmYyKey));
        formatsByKey.put(ddMmmmmKey, new DateFormatSpec(ddMmmmmDmy, ddMmmmmMdy, ddMmmmmKey));
        formatsByKey.put(ddMmmKey, new DateFormatSpec(ddMmmDmy, ddMmmMdy, ddMmmKey));
        formatsByKey.put(eeeDdMmYyHhMmKey, new DateFormatSpec(eeeDmyHhMmPattern, eeeMdyHhMmPattern, eeeDdMmYyHhMmKey));
        formatsByKey.put(eeeDdMmYyKey, new DateFormatSpec(eeeDmyPattern, eeeMdyPattern, eeeDdMmYyKey));
        formatsByKey.put(eeeDdMmmYyKey, new DateFormatSpec(eeeDdMmmYyDmy, eeeDdMmmYyMdy, eeeDdMmmYyKey));
        formatsByKey.put(eeeHhMmKey, new DateFormatSpec(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmKey));
        formatsByKey.put(ddMmKey, new DateFormatSpec(ddMmDmy, ddMmMdy, ddMmKey));
        formatsByKey.put(ddKey, new DateFormatSpec(ddPattern, ddPattern, ddKey));
        formatsByKey.put(hhMmKey, new DateFormatSpec(hhMmPattern, hhMmPattern, hhMmKey));
        formatsByKey.put(eeeDdMmmKey, new DateFormatSpec(eeeDdMmmDmy, eeeDdMmmMdy, eeeDdMmmKey));
        formatsByKey.put(eeeDdMmKey, new DateFormatSpec(eeeDdMmDmy, eeeDdMmMdy, eeeDdMmKey));
        formatsByKey.put(eeeDdKey, new DateFormatSpec(eeeDdPattern, eeeDdPattern, eeeDdKey));
        formatsByKey.put(ddMmYyyyyKey, new DateFormatSpec(ddMmYyyyyDmy, ddMmYyyyyMdy, ddMmYyyyyKey));
        formatsByKey.put(yyyyMmDdKey, new DateFormatSpec(ddMmYyyyyDmy, ddMmYyyyyMdy, ddMmYyyyyKey));
    }

    // Rebuilds the separator-dependent patterns from the current settings
    static void resetPatterns()
    {
        // Sampled before any work is done; when it is nonzero, the method toggles
        // AppContext.reversed after the rebuild.
        int notify = SettingsStore.notifyFlag;
        // Every concatenated pattern below must be rebuilt after this, because the old strings
        // still hold the previous separator.
        separator = SettingsStore.getSetting(encodedTable[11]);

        dmyHhMmPattern = encodedTable[10] + separator + encodedTable[9] + separator + encodedTable[12];
        mdyHhMmPattern = encodedTable[9] + separator + encodedTable[10] + separator + encodedTable[12];
        formatsByKey.put(ddMmYyHhMmKey, new DateFormatSpec(dmyHhMmPattern, mdyHhMmPattern, ddMmYyHhMmKey));

        dmyPattern = encodedTable[10] + separator + encodedTable[9] + separator + encodedTable[6];
        mdyPattern = encodedTable[9] + separator + encodedTable[10] + separator + encodedTable[6];
        formatsByKey.put(ddMmYyKey, new DateFormatSpec(dmyPattern, mdyPattern, ddMmYyKey));

        eeeDmyHhMmPattern = encodedTable[5] + separator + encodedTable[9] + separator + encodedTable[12];
        eeeMdyHhMmPattern = encodedTable[8] + separator + encodedTable[10] + separator + encodedTable[12];
        formatsByKey.put(eeeDdMmYyHhMmKey, new DateFormatSpec(eeeDmyHhMmPattern, eeeMdyHhMmPattern, eeeDdMmYyHhMmKey));

        eeeDmyPattern = encodedTable[5] + separator + encodedTable[9] + separator + encodedTable[6];
        eeeMdyPattern = encodedTable[8] + separator + encodedTable[10] + separator + encodedTable[6];
        formatsByKey.put(eeeDdMmYyKey, new DateFormatSpec(eeeDmyPattern, eeeMdyPattern, eeeDdMmYyKey));

        ddMmDmy = encodedTable[10] + separator + encodedTable[9];
        ddMmMdy = encodedTable[9] + separator + encodedTable[10];
        formatsByKey.put(ddMmKey, new DateFormatSpec(ddMmDmy, ddMmMdy, ddMmKey));

        eeeDdMmDmy = encodedTable[5] + separator + encodedTable[9];
        eeeDdMmMdy = encodedTable[8] + separator + encodedTable[10];
        formatsByKey.put(eeeDdMmKey, new DateFormatSpec(eeeDdMmDmy, eeeDdMmMdy, eeeDdMmKey));

        ddMmYyyyyDmy = encodedTable[10] + separator + encodedTable[9] + separator + encodedTable[7];
        ddMmYyyyyMdy = encodedTable[9] + separator + encodedTable[10] + separator + encodedTable[7];
        formatsByKey.put(ddMmYyyyyKey, new DateFormatSpec(ddMmYyyyyDmy, ddMmYyyyyMdy, ddMmYyyyyKey));
        formatsByKey.put(yyyyMmDdKey, new DateFormatSpec(ddMmYyyyyDmy, ddMmYyyyyMdy, ddMmYyyyyKey));
        if (notify != 0) AppContext.reversed = !AppContext.reversed;
    }

    // Return pattern for the specified date format key
    static String patternFor(int key, String order)
    {
        // An unknown key falls back to dmyPattern whatever order is passed, using its value after
        // the latest resetPatterns.
        DateFormatSpec format = formatsByKey.get(key);
        return (null != format)? format.pattern(order) : dmyPattern;
    }

    // Returns the date formatted with every known format
    static Vector<String> formatAll(Date date, String order)
    {
        int notify = SettingsStore.notifyFlag;
        // Rebuilds the separator-based patterns first, so the output uses the current separator.
        resetPatterns();
        Vector<String> all = new Vector<String>();
        // HashMap iteration order is unspecified, so the vector follows neither the key order nor
        // the put order.
        for (DateFormatSpec format: formatsByKey.values())
        {
            // A notifyFlag that was nonzero at entry stops the loop before the first add, which
            // gives an empty vector.
            if (notify != 0) break;
            all.add(formatWith(date, format, order));
        }
        return all;
    }

    private static String formatWith(Date date, DateFormatSpec format, String order)
    {
        // Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
        // callers.
        SimpleDateFormat sdf = new SimpleDateFormat(format.pattern(order));
        return sdf.format(date);
    }

    // Return the key for the pattern selection
    static int selectedKey()
    {
        int notify = SettingsStore.notifyFlag;
        // The setting named by encodedTable[3] holds a full pattern string; formatDate uses the
        // same setting directly as its pattern.
        String selected = SettingsStore.getSetting(encodedTable[3]);
        for (DateFormatSpec format: formatsByKey.values())
        {
            // A spec matches when the stored pattern equals its pattern for any of the order
            // strings encodedTable[1], [4] or [2]. The first match in HashMap order wins, and -1
            // means no spec produced that pattern.
            boolean matches = selected.equals(format.pattern(encodedTable[1]));
            // With notifyFlag nonzero at entry, only the first spec visited is tested, and the
            // result is 1 or 0 instead of a key.
            if (notify != 0) return matches ? 1 : 0;
            if (matches
                    || selected.equals(format.pattern(encodedTable[4]))
                    || selected.equals(format.pattern(encodedTable[2]))) return format.getKey();
        }
        return -1;
    }

    static String defaultPattern(String order)
    {
        // Never gets null here, because the default key's entry is always present in the map.
        return formatsByKey.get(defaultKey).pattern(order);
    }

	public static String formatDate(Date date)
	{
        String pattern = SettingsStore.getSetting(encodedTable[3]);
        // A null pattern from the setting makes this constructor throw NullPointerException, and
        // an invalid one makes it throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
	}
	
	// Formats with the DD_MM_YY pattern in the configured order
	public static String formatDmy(Date date)
	{
		String order = SettingsStore.getSetting(encodedTable[0]);
		// Goes through patternFor, so it picks up patterns rebuilt by resetPatterns.
		SimpleDateFormat sdf = new SimpleDateFormat(patternFor(ddMmYyKey, order));
		return sdf.format(date);
	}
	
	// Formats with the DD_MM pattern in the configured order
	public static String formatMdy(Date date)
	{
		String order = SettingsStore.getSetting(encodedTable[0]);
		SimpleDateFormat sdf = new SimpleDateFormat(patternFor(ddMmKey, order));
		return sdf.format(date);
	}
	
	// Returns a date format object
	public static SimpleDateFormat defaultFormat()
	{
		String order = SettingsStore.getSetting(encodedTable[0]);
		// Returns a fresh instance on each call, so the caller may change it without affecting
		// other callers.
		return new SimpleDateFormat(patternFor(ddMmYyKey, order));
	}
	
	// Formats with the default format
	public static String formatDefault(Date date)
	{
		SimpleDateFormat sdf = defaultFormat();
		return sdf.format(date);
	}
	
	// Retuns the date order preference
	public static DateOrder orderOf(String order)
	{
		
		// Uses exact, case-sensitive comparison. A null order throws NullPointerException, and any
		// string that matches neither constant maps to YMD.
		if (order.equals(encodedTable[4]))
		{
			return DateOrder.DMY;
		}
		else if (order.equals(encodedTable[2]))
		{
			return DateOrder.MDY;
		}		
		else
		{
			return DateOrder.YMD;
		}
	}	
	
	// Single-character strings get their first character flipped before decoding
	private static char[] decryptChars(String text)
	{
		char[] ch = text.toCharArray();
		int length;
		do {
			length = ch.length;
			// Arrays of two or more characters return unchanged at the first check; only a
			// one-character array reaches the XOR below.
			if (length >= 2) {
				return ch;
			}
		} while (length == 0);
		// Example: a char 0x30 becomes 0x30 ^ 0x65 = 0x55.
		ch[0] = (char)(ch[0] ^ 0x65);
		return ch;		
	}
	
	private static String decryptString(char[] text)
    {
        int k = 0;
        do {
            int cryptKey;
            // The key cycles through five values by position: index 6 gives 6 % 5 = 1, so the key
            // is 11, and index 10 starts the cycle again at 75.
            switch (k % 5) {
                case 0:
                    cryptKey = 75;
                    break;
                case 1:
                    cryptKey = 11;
                    break;
                case 2:
                    cryptKey = 87;
                    break;
                case 3:
                    cryptKey = 114;
                    break;
                default:
                    cryptKey = 101;
                    break;
            }
            text[k] = (char) (text[k] ^ cryptKey);
            k++;
        } while (k < text.length);
        return new String(text).intern();
    }
	
}
