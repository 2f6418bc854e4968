/*
 * Builds a table of date patterns keyed by the integer values of DateSettings entries, and formats
 * dates with SimpleDateFormat using those patterns. Each table entry is a DatePattern holding two
 * pattern strings and its key, and a language or order string selects between the two. The static
 * initializer fills formatsByKey once from the pattern fields. refreshFormats re-reads the
 * separator setting and rebuilds the entries whose patterns are joined with it. formatFor and
 * defaultPattern look patterns up, the public format methods read Settings on every call,
 * detectOrder maps the stored format setting back to a key, and parseOrder maps an order string to
 * a DateOrder.
 */
package com.brabeza.dateformat;

import com.brabeza.DateOrder;
import com.brabeza.DateSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats {

	/**
	 * Ten shared pattern pieces. Indices 0 to 2 are only compared as order or language strings, in
	 * detectOrder and parseOrder. Indices 3 to 9 are pieces joined with the separator to build the
	 * separator-based patterns below.
	 */
	private final static String[] parts = new String[] {
        decodeString(decodeChars("")), 
        decodeString(decodeChars("")), 
        decodeString(decodeChars("")), 
        decodeString(decodeChars("")), 
        decodeString(decodeChars("")), 
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")), 
        decodeString(decodeChars("")), 
        decodeString(decodeChars(""))};
	
	/**
	 * Static and unsynchronized, so every caller shares it. A put with an existing key replaces
	 * that entry, which is how refreshFormats updates formats in place.
	 */
	private static HashMap<Integer, DatePattern> formatsByKey = new HashMap<Integer, DatePattern>();  

    /**
     * Read once when the class loads and reassigned by refreshFormats, so the derived pattern
     * fields reflect the separator in force at the last refresh.
     */
    private static String separator = Settings.dateSeparator().value();

    public static final int ddMmYyHhMmKey = DateSettings.DD_MM_YY_HH_MM.getValue();
    /**
     * The Dmy and Ymd variants differ only in which of parts[7] and parts[3] comes first. With
     * separator "/", the Dmy form is parts[7] + "/" + parts[3] + "/" + parts[8].
     */
    public static String ddMmYyHhMmPatternDmy = parts[7] + separator + parts[3] + separator + parts[8];
    public static String ddMmYyHhMmPatternYmd =  parts[3] + separator + parts[7] + separator + parts[8];

    public static final int ddMmYyKey = DateSettings.DD_MM_YY.getValue();
    public static String ddMmYyPatternDmy = parts[7] + separator + parts[3] + separator + parts[5];
    public static String ddMmYyPatternYmd =  parts[3] + separator + parts[7] + separator + parts[5];

    public static final int ddMmmmmYyyyyHhMmKey = DateSettings.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * The A/B pattern pairs are fixed strings that do not use the separator, so refreshFormats
     * never rebuilds them.
     */
    public static String ddMmmmmYyyyyHhMmPatternA = decodeString(decodeChars(""));
    public static String ddMmmmmYyyyyHhMmPatternB = decodeString(decodeChars(""));

    public static final int ddMmmmmYyyyKey = DateSettings.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyPatternA = decodeString(decodeChars(""));
    public static String ddMmmmmYyyyPatternB = decodeString(decodeChars(""));    

    public static final int ddMmmHhMmKey = DateSettings.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmPatternA = decodeString(decodeChars(""));
    public static String ddMmmHhMmPatternB = decodeString(decodeChars(""));

    public static final int ddMmmYyKey = DateSettings.DD_MMM_YY.getValue();
    public static String ddMmmYyPatternA = decodeString(decodeChars(""));
    public static String ddMmmYyPatternB = decodeString(decodeChars(""));

    public static final int ddMmmmmKey = DateSettings.DD_MMMMM.getValue();
    public static String ddMmmmmPatternA = decodeString(decodeChars(""));
    public static String ddMmmmmPatternB = decodeString(decodeChars(""));

    public static final int ddMmmKey = DateSettings.DD_MMM.getValue();
    public static String ddMmmPatternA = decodeString(decodeChars(""));
    public static String ddMmmPatternB = decodeString(decodeChars(""));    

    public static final int eeeDdMmYyHhMmKey = DateSettings.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDdMmYyHhMmPatternDmy = parts[6] + separator + parts[3] + separator + parts[8];
    public static String eeeDdMmYyHhMmPatternYmd =  parts[4] + separator + parts[7] + separator + parts[8];    

    public static final int eeeDdMmYyKey = DateSettings.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyPatternDmy = parts[6] + separator + parts[3] + separator + parts[5];
    public static String eeeDdMmYyPatternYmd =  parts[4] + separator + parts[7] + separator + parts[5];    

    public static final int eeeDdMmmYyKey = DateSettings.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyPatternA = decodeString(decodeChars(""));
    public static String eeeDdMmmYyPatternB = decodeString(decodeChars(""));    

    public static final int eeeHhMmKey = DateSettings.EEE_HH_MM.getValue();
    public static String eeeHhMmPattern = decodeString(decodeChars(""));    

    public static final int ddMmKey = DateSettings.DD_MM.getValue();
    public static String ddMmPatternDm = parts[7] + separator + parts[3];
    public static String ddMmPatternMd = parts[3] + separator + parts[7];

    public static final int ddKey = DateSettings.DD.getValue();
    public static String ddPattern = parts[7];    

    public static final int hhMmKey = DateSettings.HH_MM.getValue();
    public static String hhMmPattern = decodeString(decodeChars(""));    

    public static final int eeeDdMmmKey = DateSettings.EEE_DD_MMM.getValue();
    public static String eeeDdMmmPatternA = decodeString(decodeChars(""));
    public static String eeeDdMmmPatternB = decodeString(decodeChars(""));

    public static final int eeeDdMmKey = DateSettings.EEE_DD_MM.getValue();
    public static String eeeDdMmPatternDm = parts[6] + separator + parts[3];
    public static String eeeDdMmPatternMd =  parts[4] + separator + parts[7];

    public static final int eeeDdKey = DateSettings.EEE_DD.getValue();
    public static String eeeDdPattern = parts[6];

    public static final int ddMmYyyyKey = DateSettings.DD_MM_YYYY.getValue();
    public static String ddMmYyyyPatternDmy = parts[7] + separator + parts[3] + separator + parts[9];
    public static String ddMmYyyyPatternYmd =  parts[3] + separator + parts[7] + separator + parts[9];

    public static final int yyyyMmDdKey = DateSettings.YYYY_MM_DD.getValue();
    public static String yyyyMmDdPattern = parts[9] + separator + parts[3] + separator + parts[7];   

    /**
     * Used by defaultPattern. formatFor's fallback returns ddMmYyPatternDmy directly instead of
     * going through this key.
     */
    private static final int defaultKey = ddMmYyKey;

	/**
	 * Runs after every static field initializer above it, so the separator and all pattern fields
	 * are already set here. The third DatePattern argument is the key that detectOrder later
	 * returns.
	 */
	static  
    {
        formatsByKey.put(ddMmYyHhMmKey, new DatePattern(ddMmYyHhMmPatternDmy, ddMmYyHhMmPatternYmd, ddMmYyHhMmKey));
        formatsByKey.put(ddMmYyKey, new DatePattern(ddMmYyPatternDmy, ddMmYyPatternYmd, ddMmYyKey));        
        formatsByKey.put(ddMmmmmYyyyyHhMmKey, new DatePattern(ddMmmmmYyyyyHhMmPatternA, ddMmmmmYyyyyHhMmPatternB, ddMmmmmYyyyyHhMmKey));
        formatsByKey.put(ddMmmmmYyyyKey, new DatePattern(ddMmmmmYyyyPatternA, ddMmmmmYyyyPatternB, ddMmmmmYyyyKey));        
        formatsByKey.put(ddMmmHhMmKey, new DatePattern(ddMmmHhMmPatternA, ddMmmHhMmPatternB, ddMmmHhMmKey));
        formatsByKey.put(ddMmmYyKey, new DatePattern(ddMmmYyPatternA, ddMmmYyPatternB, ddMmmYyKey));
        formatsByKey.put(ddMmmmmKey, new DatePattern(ddMmmmmPatternA, ddMmmmmPatternB, ddMmmmmKey));
        formatsByKey.put(ddMmmKey, new DatePattern(ddMmmPatternA, ddMmmPatternB, ddMmmKey));
        formatsByKey.put(eeeDdMmYyHhMmKey, new DatePattern(eeeDdMmYyHhMmPatternDmy, eeeDdMmYyHhMmPatternYmd, eeeDdMmYyHhMmKey));
        formatsByKey.put(eeeDdMmYyKey, new DatePattern(eeeDdMmYyPatternDmy, eeeDdMmYyPatternYmd, eeeDdMmYyKey));
        formatsByKey.put(eeeDdMmmYyKey, new DatePattern(eeeDdMmmYyPatternA, eeeDdMmmYyPatternB, eeeDdMmmYyKey));
        // Formats with a single pattern pass the same string twice, so either language yields it.
        formatsByKey.put(eeeHhMmKey, new DatePattern(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmKey));
        formatsByKey.put(ddMmKey, new DatePattern(ddMmPatternDm, ddMmPatternMd, ddMmKey));
        formatsByKey.put(ddKey, new DatePattern(ddPattern, ddPattern, ddKey));
        formatsByKey.put(hhMmKey, new DatePattern(hhMmPattern, hhMmPattern, hhMmKey));        
        formatsByKey.put(eeeDdMmmKey, new DatePattern(eeeDdMmmPatternA, eeeDdMmmPatternB, eeeDdMmmKey));
        formatsByKey.put(eeeDdMmKey, new DatePattern(eeeDdMmPatternDm, eeeDdMmPatternMd, eeeDdMmKey));
        formatsByKey.put(eeeDdKey, new DatePattern(eeeDdPattern, eeeDdPattern, eeeDdKey));
        formatsByKey.put(ddMmYyyyKey, new DatePattern(ddMmYyyyPatternDmy, ddMmYyyyPatternYmd, ddMmYyyyKey));
        formatsByKey.put(yyyyMmDdKey, new DatePattern(ddMmYyyyPatternDmy, ddMmYyyyPatternYmd, ddMmYyyyKey));
    }

    /**
     * Re-reads the separator and rebuilds each separator-joined pattern field together with its
     * table entry. Both must change together, or formatFor and the public fields would disagree
     * about the separator.
     */
    static void refreshFormats()
	{
        int guard = FlowState.counter;
        separator = Settings.dateSeparator().value();

        ddMmYyHhMmPatternDmy = parts[7] + separator + parts[3] + separator + parts[8];
        ddMmYyHhMmPatternYmd =  parts[3] + separator + parts[7] + separator + parts[8];
        formatsByKey.put(ddMmYyHhMmKey, new DatePattern(ddMmYyHhMmPatternDmy, ddMmYyHhMmPatternYmd, ddMmYyHhMmKey));

        ddMmYyPatternDmy = parts[7] + separator + parts[3] + separator + parts[5];
        ddMmYyPatternYmd =  parts[3] + separator + parts[7] + separator + parts[5];
        formatsByKey.put(ddMmYyKey, new DatePattern(ddMmYyPatternDmy, ddMmYyPatternYmd, ddMmYyKey));

        eeeDdMmYyHhMmPatternDmy = parts[6] + separator + parts[3] + separator + parts[8];
        eeeDdMmYyHhMmPatternYmd =  parts[4] + separator + parts[7] + separator + parts[8];
        formatsByKey.put(eeeDdMmYyHhMmKey, new DatePattern(eeeDdMmYyHhMmPatternDmy, eeeDdMmYyHhMmPatternYmd, eeeDdMmYyHhMmKey));

        eeeDdMmYyPatternDmy = parts[6] + separator + parts[3] + separator + parts[5];
        eeeDdMmYyPatternYmd =  parts[4] + separator + parts[7] + separator + parts[5];
        formatsByKey.put(eeeDdMmYyKey, new DatePattern(eeeDdMmYyPatternDmy, eeeDdMmYyPatternYmd, eeeDdMmYyKey));        

        ddMmPatternDm = parts[7] + separator + parts[3];
        ddMmPatternMd = parts[3] + separator + parts[7];
        formatsByKey.put(ddMmKey, new DatePattern(ddMmPatternDm, ddMmPatternMd, ddMmKey));

        eeeDdMmPatternDm = parts[6] + separator + parts[3];
        eeeDdMmPatternMd =  parts[4] + separator + parts[7];
        formatsByKey.put(eeeDdMmKey, new DatePattern(eeeDdMmPatternDm, eeeDdMmPatternMd, eeeDdMmKey));

        ddMmYyyyPatternDmy = parts[7] + separator + parts[3] + separator + parts[9];
        ddMmYyyyPatternYmd =  parts[3] + separator + parts[7] + separator + parts[9];
        formatsByKey.put(ddMmYyyyKey, new DatePattern(ddMmYyyyPatternDmy, ddMmYyyyPatternYmd, ddMmYyyyKey));
        formatsByKey.put(yyyyMmDdKey, new DatePattern(ddMmYyyyPatternDmy, ddMmYyyyPatternYmd, ddMmYyyyKey));

        if (AppState.guardFlag != 0) {
            guard++;
            FlowState.counter = guard;
        }
	}

    /**
     * An unknown key, such as the -1 that detectOrder returns when nothing matches, yields the
     * ddMmYy Dmy pattern instead of null.
     */
    static String formatFor(int key, String language) {
        DatePattern format = formatsByKey.get(key);
        if (null != format) {
        	return format.patternFor(language);
        }

        return ddMmYyPatternDmy;
    }

    /**
     * Calls refreshFormats first, so every result uses the current separator. The list holds one
     * formatted string per table entry, in HashMap iteration order, which is not specified.
     */
    static Vector<String> formatAll(Date sample, String language) {
        int guard = FlowState.counter;
        refreshFormats();

        Vector<String> formattedList = new Vector<String>();

        for (DatePattern format : formatsByKey.values()) {
            // a set guard counter leaves the list empty
            if (guard != 0) {
                break;
            }
            formattedList.add(formatWith(sample, format, language));            
        }

        return formattedList;
    }

	private static String formatWith(Date sample,
			DatePattern format,
			String language) {
		// A new SimpleDateFormat is built on each call. Its constructor throws
		// IllegalArgumentException if the pattern is malformed.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format.patternFor(language));
		return dateFormat.format(sample);
	}

	static String defaultPattern(String language) {
		// The static initializer always stores defaultKey, so get never returns null here.
		return formatsByKey.get(defaultKey).patternFor(language);
	}

	/**
	 * Uses the stored format setting itself as the SimpleDateFormat pattern and bypasses the
	 * table, so a malformed setting throws IllegalArgumentException.
	 */
	public static String formatCurrent(Date today) {
    	String userSpecifiedDateFormat = Settings.dateFormat().value();
		SimpleDateFormat formatter = new SimpleDateFormat(userSpecifiedDateFormat);
    	return formatter.format(today);        
    }

    public static String formatWithFormatPattern(Date date)
    {
        // The order setting is read on each call, so a change takes effect on the next call
        // without a refresh. The key is always ddMmYyKey.
        String language = Settings.dateOrder().value();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.formatFor(ddMmYyKey, language));
        return dateFormat.format(date);
    }

    public static String formatMonthPattern(Date date)
    {
        // Same path as formatWithFormatPattern, but it uses the day-and-month key.
        String language = Settings.dateOrder().value();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.formatFor(ddMmKey, language));
        return dateFormat.format(date);
    }    

    public static SimpleDateFormat defaultFormat()
    {
        String language = Settings.dateOrder().value();
        // Returns a new formatter on every call. SimpleDateFormat is not thread-safe, so each
        // caller gets its own instance.
        return new SimpleDateFormat(DateFormats.formatFor(ddMmYyKey, language));
    }

	public static String formatDefault(Date date) {		
    	return defaultFormat().format(date);
    }    

    /**
     * For each entry it compares the stored format setting with the entry's pattern for parts[0],
     * then for parts[1] and parts[2]. It returns the key of the first entry that matches, or -1 if
     * none does. Which entry matches first depends on HashMap order.
     */
    static int detectOrder() {
        int guard = FlowState.counter;
        String orderString = Settings.dateFormat().value();
        for (DatePattern format : formatsByKey.values()) {
            boolean matchesFirst = orderString.equals(format.patternFor(parts[0]));
            // a set guard counter ends the lookup after the first comparison
            if (guard != 0) {
                return matchesFirst ? 1 : 0;
            }
            if (matchesFirst) {
                return format.getKey();
            }
            
            if (orderString.equals(format.patternFor(parts[1])) || 
                orderString.equals(format.patternFor(parts[2]))) {
                return format.getKey();
            }
        }
        return -1;
    }

    public static DateOrder parseOrder(String order)
    {
        // String.equals is exact and case-sensitive. Any other string, including an empty one,
        // falls through to YMD, and a null order throws NullPointerException.
        if (order.equals(parts[1])) {
            return DateOrder.DMY;
        } else if (order.equals(parts[2])) {
            return DateOrder.MDY;
        }

        return DateOrder.YMD;
    }

    // Undoes the extra mask that single-character constants carry.
    private static char[] decodeChars(String source)
    {
        // toCharArray returns a new array, so decodeString can change the characters in place
        // without touching the source string.
        char[] d = source.toCharArray();
        // A one-character array has its char XORed with 0x76 here, and decodeString then applies
        // its own XOR on top of that.
        if (d.length < 2) {
            d[0] ^= 0x76;
        }

        return d;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(char[] d)
    {
        // The XOR key repeats every five positions, chosen by i % 5. For example, index 7 gives 7
        // % 5 = 2, so that char is XORed with 14.
        int i = 0;
        while (i < d.length) {
            switch (i % 5)
            {
                case 0:
                    d[i] = (char)(d[i] ^ 113);
                break;
                case 1:
                    d[i] = (char)(d[i] ^ 119);
                break;
                case 2:
                    d[i] = (char)(d[i] ^ 14);
                break;
                case 3:
                    d[i] = (char)(d[i] ^ 110);
                break;
                default:
                    d[i] = (char)(d[i] ^ 118);
                break;
            }
            ++i;
        }

        // intern returns the canonical instance, so equal constants share a single String object.
        return new String(d).intern();
    }
}
