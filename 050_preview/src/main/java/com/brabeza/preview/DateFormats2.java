/*
 * Builds a static table that maps each date-setting integer to a DateFormatSpec holding a display
 * pattern, a parse form and the key itself. Each pattern and parse string is produced at class
 * load by passing a character array through toXorChars and decode. The multi-part strings are
 * joined with a delimiter read from SettingsStore. Static initialisers run in textual order, so
 * delimiter is set before the fields that concatenate it, and those fields are set before the
 * static block fills the map. formatDate looks up the spec for DEFAULT_KEY and hands the given
 * date string to its format method.
 */
package com.brabeza.preview;

import java.util.HashMap;

import com.brabeza.DateSettings;

/**
 * Date format patterns and their parse forms, keyed by date setting.
 */
public class DateFormats2 {
    /**
     * Filled once by the static block below; keys are DateSettings values boxed as Integer, so
     * lookups must use the same int values.
     */
    private static HashMap<Integer, DateFormatSpec> formats = new HashMap<>();
    /**
     * Read from SettingsStore during class loading, so SettingsStore must be usable before this
     * class is first touched; changing that setting later does not rebuild the patterns that were
     * built with it.
     */
    private static String delimiter = SettingsStore.getSetting(decode(toXorChars("")));
    
    /**
     * Each group pairs a key taken from DateSettings with a display PATTERN and a PARSE form; the
     * three-part strings are decoded pieces joined by two delimiters.
     */
    public static final int KEY_DD_MM_YY_HH_MM = DateSettings.DD_MM_YY_HH_MM.getValue();
    public static String PATTERN_DD_MM_YY_HH_MM = decode(toXorChars("")) + delimiter + decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    public static String PARSE_DD_MM_YY_HH_MM = decode(toXorChars("")) + delimiter + decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    
    public static final int KEY_DD_MM_YY = DateSettings.DD_MM_YY.getValue();
    public static String PATTERN_DD_MM_YY = decode(toXorChars("")) + delimiter + decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    public static String PARSE_DD_MM_YY = decode(toXorChars("")) + delimiter + decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    
    public static final int KEY_DD_MMMMM_YYYY_HH_MM = DateSettings.DD_MMMMM_YYYY_HH_MM.getValue();
    public static String PATTERN_DD_MMMMM_YYYY_HH_MM = decode(toXorChars(""));
    public static String PARSE_DD_MMMMM_YYYY_HH_MM = decode(toXorChars(""));

    public static final int KEY_DD_MMMMM_YYYY = DateSettings.DD_MMMMM_YYYY.getValue();
    public static String PATTERN_DD_MMMMM_YYYY = decode(toXorChars(""));
    public static String PARSE_DD_MMMMM_YYYY = decode(toXorChars(""));
    
    public static final int KEY_DD_MMM_HH_MM = DateSettings.DD_MMM_HH_MM.getValue();
    public static String PATTERN_DD_MMM_HH_MM = decode(toXorChars(""));
    public static String PARSE_DD_MMM_HH_MM = decode(toXorChars(""));
    
    public static final int KEY_DD_MMM_YY = DateSettings.DD_MMM_YY.getValue();
    public static String PATTERN_DD_MMM_YY = decode(toXorChars(""));
    public static String PARSE_DD_MMM_YY = decode(toXorChars(""));
    
    public static final int KEY_DD_MMMMM = DateSettings.DD_MMMMM.getValue();
    public static String PATTERN_DD_MMMMM = decode(toXorChars(""));
    public static String PARSE_DD_MMMMM = decode(toXorChars(""));
    
    public static final int KEY_DD_MMM = DateSettings.DD_MMM.getValue();
    public static String PATTERN_DD_MMM = decode(toXorChars(""));
    public static String PARSE_DD_MMM = decode(toXorChars(""));
    
    public static final int KEY_EEE_DD_MM_YY_HH_MM = DateSettings.EEE_DD_MM_YY_HH_MM.getValue();
    public static String PATTERN_EEE_DD_MM_YY_HH_MM = decode(toXorChars("")) + delimiter + decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    public static String PARSE_EEE_DD_MM_YY_HH_MM = decode(toXorChars("")) + delimiter + decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    
    public static final int KEY_EEE_DD_MM_YY = DateSettings.EEE_DD_MM_YY.getValue();
    public static String PATTERN_EEE_DD_MM_YY = decode(toXorChars("")) + delimiter + decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    public static String PARSE_EEE_DD_MM_YY = decode(toXorChars("")) + delimiter + decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    
    public static final int KEY_EEE_DD_MMM_YY = DateSettings.EEE_DD_MMM_YY.getValue();
    public static String PATTERN_EEE_DD_MMM_YY = decode(toXorChars(""));
    public static String PARSE_EEE_DD_MMM_YY = decode(toXorChars(""));
    
    /**
     * Only a display pattern exists for this key and for KEY_DD, KEY_HH_MM and KEY_EEE_DD; the
     * static block passes that pattern as the parse form too.
     */
    public static final int KEY_EEE_HH_MM = DateSettings.EEE_HH_MM.getValue();
    public static String PATTERN_EEE_HH_MM = decode(toXorChars(""));
    
    public static final int KEY_DD_MM = DateSettings.DD_MM.getValue();
    /**
     * Two-part strings such as this one put a single delimiter between their decoded pieces.
     */
    public static String PATTERN_DD_MM = decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    public static String PARSE_DD_MM = decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    
    public static final int KEY_DD = DateSettings.DD.getValue();
    public static String PATTERN_DD = decode(toXorChars(""));

    public static final int KEY_HH_MM = DateSettings.HH_MM.getValue();
    public static String PATTERN_HH_MM = decode(toXorChars(""));
    
    public static final int KEY_EEE_DD_MMM = DateSettings.EEE_DD_MMM.getValue();
    public static String PATTERN_EEE_DD_MMM = decode(toXorChars(""));
    public static String PARSE_EEE_DD_MMM = decode(toXorChars(""));
    
    public static final int KEY_EEE_DD_MM = DateSettings.EEE_DD_MM.getValue();
    public static String PATTERN_EEE_DD_MM = decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    public static String PARSE_EEE_DD_MM = decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    
    public static final int KEY_EEE_DD = DateSettings.EEE_DD.getValue();
    public static String PATTERN_EEE_DD = decode(toXorChars(""));

    public static final int KEY_DD_MM_YYYY = DateSettings.DD_MM_YYYY.getValue();
    public static String PATTERN_DD_MM_YYYY = decode(toXorChars("")) + delimiter + decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    public static String PARSE_DD_MM_YYYY = decode(toXorChars("")) + delimiter + decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    
    public static final int KEY_YYYY_MM_DD = DateSettings.YYYY_MM_DD.getValue();
    public static String PATTERN_YYYY_MM_DD = decode(toXorChars("")) + delimiter + decode(toXorChars("")) + delimiter + decode(toXorChars(""));
    
    static {
        // HashMap.put replaces any earlier entry with an equal key, so if two DateSettings values
        // were equal only the later spec would remain in the table.
        formats.put(new Integer(KEY_DD_MM_YY_HH_MM), new DateFormatSpec(PATTERN_DD_MM_YY_HH_MM, PARSE_DD_MM_YY_HH_MM, KEY_DD_MM_YY_HH_MM));
        formats.put(new Integer(KEY_DD_MM_YY), new DateFormatSpec(PATTERN_DD_MM_YY, PARSE_DD_MM_YY, KEY_DD_MM_YY));
        formats.put(new Integer(KEY_DD_MMMMM_YYYY_HH_MM), new DateFormatSpec(PATTERN_DD_MMMMM_YYYY_HH_MM, PARSE_DD_MMMMM_YYYY_HH_MM, KEY_DD_MMMMM_YYYY_HH_MM));
        formats.put(new Integer(KEY_DD_MMMMM_YYYY), new DateFormatSpec(PATTERN_DD_MMMMM_YYYY, PARSE_DD_MMMMM_YYYY, KEY_DD_MMMMM_YYYY));
        formats.put(new Integer(KEY_DD_MMM_HH_MM), new DateFormatSpec(PATTERN_DD_MMM_HH_MM, PARSE_DD_MMM_HH_MM, KEY_DD_MMM_HH_MM));
        formats.put(new Integer(KEY_DD_MMM_YY), new DateFormatSpec(PATTERN_DD_MMM_YY, PARSE_DD_MMM_YY, KEY_DD_MMM_YY));
        formats.put(new Integer(KEY_DD_MMMMM), new DateFormatSpec(PATTERN_DD_MMMMM, PARSE_DD_MMMMM, KEY_DD_MMMMM));
        formats.put(new Integer(KEY_DD_MMM), new DateFormatSpec(PATTERN_DD_MMM, PARSE_DD_MMM, KEY_DD_MMM));
        formats.put(new Integer(KEY_EEE_DD_MM_YY_HH_MM), new DateFormatSpec(PATTERN_EEE_DD_MM_YY_HH_MM, PARSE_EEE_DD_MM_YY_HH_MM, KEY_EEE_DD_MM_YY_HH_MM));
        formats.put(new Integer(KEY_EEE_DD_MM_YY), new DateFormatSpec(PATTERN_EEE_DD_MM_YY, PARSE_EEE_DD_MM_YY, KEY_EEE_DD_MM_YY));
        formats.put(new Integer(KEY_EEE_DD_MMM_YY), new DateFormatSpec(PATTERN_EEE_DD_MMM_YY, PARSE_EEE_DD_MMM_YY, KEY_EEE_DD_MMM_YY));
        // With no PARSE constant for this key, the display pattern is passed in both positions of
        // the spec.
        formats.put(new Integer(KEY_EEE_HH_MM), new DateFormatSpec(PATTERN_EEE_HH_MM, PATTERN_EEE_HH_MM, KEY_EEE_HH_MM));
        formats.put(new Integer(KEY_DD_MM), new DateFormatSpec(PATTERN_DD_MM, PARSE_DD_MM, KEY_DD_MM));
        formats.put(new Integer(KEY_DD), new DateFormatSpec(PATTERN_DD, PATTERN_DD, KEY_DD));
        formats.put(new Integer(KEY_HH_MM), new DateFormatSpec(PATTERN_HH_MM, PATTERN_HH_MM, KEY_HH_MM));
        formats.put(new Integer(KEY_EEE_DD_MMM), new DateFormatSpec(PATTERN_EEE_DD_MMM, PARSE_EEE_DD_MMM, KEY_EEE_DD_MMM));
        formats.put(new Integer(KEY_EEE_DD_MM), new DateFormatSpec(PATTERN_EEE_DD_MM, PARSE_EEE_DD_MM, KEY_EEE_DD_MM));
        formats.put(new Integer(KEY_EEE_DD), new DateFormatSpec(PATTERN_EEE_DD, PATTERN_EEE_DD, KEY_EEE_DD));
        formats.put(new Integer(KEY_DD_MM_YYYY), new DateFormatSpec(PATTERN_DD_MM_YYYY, PARSE_DD_MM_YYYY, KEY_DD_MM_YYYY));
        formats.put(new Integer(KEY_YYYY_MM_DD), new DateFormatSpec(PATTERN_DD_MM_YYYY, PARSE_DD_MM_YYYY, KEY_DD_MM_YYYY));
    }
    
    /**
     * Not a compile-time constant, so it is assigned after the static block has filled the map; it
     * selects the spec that formatDate uses.
     */
    private final static int DEFAULT_KEY = KEY_DD_MM_YY;
    
    /**
     * @param parDate given date string computed and formatted previously. 
     * @return same date string in default format (see DEFAULT_KEY constant).
     */
    static String formatDate(String parDate) {
        // If no spec is registered under DEFAULT_KEY, get returns null and the format call on the
        // next line throws NullPointerException.
        DateFormatSpec spec = formats.get(new Integer(DEFAULT_KEY));
        return spec.format(parDate);
    }

	/**
	 * Returns the characters of the given string, XOR-ing the character with 104 only when there
	 * is exactly one; longer strings pass through unchanged. A one-character input therefore gets
	 * 104 here and then 96 in decode, since decode uses 96 at position 0.
	 */
	private static char[] toXorChars(String string) {
		char[] chars = string.toCharArray();
	    if (chars.length == 1) {
		    chars[0] = (char) ((int) chars[0] ^ 104);
		}
		return chars;
	}

	 private static String decode(char[] chars)
	 {
	   // XORs each character in place with a key chosen by position modulo 5: positions 0 to 4 use
	   // 96, 22, 125, 22 and 104. Position 7 gives 7 % 5 = 2 and uses 125; position 10 starts the
	   // cycle again with 96.
	   for (int j = 0; j < chars.length; j++) chars[j] ^= (j % 5 == 0) ? 96 : ((j % 5 == 1) ? 22 : ((j % 5 == 2) ? 125 : ((j % 5 == 3) ? 22 : 104)));
	   // Interning makes equal decoded strings share one instance.
	   return new String(chars).intern();
	 }

}
