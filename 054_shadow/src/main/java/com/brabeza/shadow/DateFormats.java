/*
 * Builds a table of date-format pattern pairs keyed by the integer format ids taken from
 * DocumentSettings, and formats a value through the default entry. Each pattern piece is produced
 * once, at class load, by passing a literal through xorToChars and then decodeString. Patterns
 * with several pieces are joined with a separator read from ConfigStore. Field initializers run in
 * textual order before the static block fills the map, so decode and getDateFormat only ever see a
 * fully populated map.
 */
package com.brabeza.shadow;

import java.util.HashMap;

import com.brabeza.DocumentSettings;

/************************************************************
 *
 * This class represents all available date formats in app
 *
 ************************************************************/

public class DateFormats {
	
	/**
	 * Keyed by the int ids below; as a HashMap it keeps only the entry put last if two ids share a
	 * value. Its initializer sits above the static block, so the map exists before the block fills
	 * it.
	 */
	private static HashMap<Integer, FormatEntry> formats = new HashMap<Integer, FormatEntry>();
	/**
	 * Must stay above every pattern field that concatenates it: static initializers run top to
	 * bottom, and a pattern initialized earlier would see null here and contain the text "null"
	 * instead.
	 */
	private static String separator = ConfigStore.getValue(decodeString(xorToChars("")));

    // formats names keys
    public static final int DD_MM_YY_HH_MM = DocumentSettings.DD_MM_YY_HH_MM.getValue();
    /**
     * Each id copies the value of the matching DocumentSettings constant, so the map keys follow
     * whatever values that class assigns.
     */
    public static final int DD_MM_YY = DocumentSettings.DD_MM_YY.getValue();
    public static final int DD_MMMMM_YYYY_HH_MM = DocumentSettings.DD_MMMMM_YYYY_HH_MM.getValue();
    public static final int DD_MMMMM_YYYY = DocumentSettings.DD_MMMMM_YYYY.getValue();
    public static final int DD_MMM_HH_MM = DocumentSettings.DD_MMM_HH_MM.getValue();
    public static final int DD_MMM_YY = DocumentSettings.DD_MMM_YY.getValue();
    public static final int DD_MMMMM = DocumentSettings.DD_MMMMM.getValue();
    public static final int DD_MMM = DocumentSettings.DD_MMM.getValue();
    public static final int EEE_DD_MM_YY_HH_MM = DocumentSettings.EEE_DD_MM_YY_HH_MM.getValue();
    public static final int EEE_DD_MM_YY = DocumentSettings.EEE_DD_MM_YY.getValue();
    public static final int EEE_DD_MMM_YY = DocumentSettings.EEE_DD_MMM_YY.getValue();
    public static final int EEE_HH_MM = DocumentSettings.EEE_HH_MM.getValue();
    public static final int DD_MM = DocumentSettings.DD_MM.getValue();
    public static final int DD = DocumentSettings.DD.getValue();
    public static final int HH_MM = DocumentSettings.HH_MM.getValue();
    public static final int EEE_DD_MMM = DocumentSettings.EEE_DD_MMM.getValue();
    public static final int EEE_DD_MM = DocumentSettings.EEE_DD_MM.getValue();
    public static final int EEE_DD = DocumentSettings.EEE_DD.getValue();
    public static final int DD_MM_YYYY = DocumentSettings.DD_MM_YYYY.getValue();
    public static final int YYYY_MM_DD = DocumentSettings.YYYY_MM_DD.getValue();
    
    /**
     * Multi-part pattern: each piece is decoded separately and the pieces are joined by the
     * separator. The separator is read once at class load, so a later change to that setting does
     * not reach these fields.
     */
    public static String DD_MM_YY_HH_MM_FIRST = decodeString(xorToChars("")) + separator + decodeString(xorToChars("")) +
            separator + decodeString(xorToChars(""));
    public static String DD_MM_YY_HH_MM_SECOND = decodeString(xorToChars("")) + separator + decodeString(xorToChars("")) +
            separator + decodeString(xorToChars(""));

    public static String DD_MM_YY_FIRST = decodeString(xorToChars("")) + separator + decodeString(xorToChars("")) +
            separator + decodeString(xorToChars(""));
    public static String DD_MM_YY_SECOND = decodeString(xorToChars("")) + separator + decodeString(xorToChars("")) +
            separator + decodeString(xorToChars(""));

    /**
     * Single-piece patterns take no separator and are used as decoded.
     */
    public static String DD_MMMMM_YYYY_HH_MM_FIRST = decodeString(xorToChars(""));
    public static String DD_MMMMM_YYYY_HH_MM_SECOND = decodeString(xorToChars(""));

    public static String DD_MMMMM_YYYY_FIRST = decodeString(xorToChars(""));
    public static String DD_MMMMM_YYYY_SECOND = decodeString(xorToChars(""));

    public static String DD_MMM_HH_MM_FIRST = decodeString(xorToChars(""));
    public static String DD_MMM_HH_MM_SECOND = decodeString(xorToChars(""));

    public static String DD_MMM_YY_FIRST = decodeString(xorToChars(""));
    public static String DD_MMM_YY_SECOND = decodeString(xorToChars(""));

    public static String DD_MMMMM_FIRST = decodeString(xorToChars(""));
    public static String DD_MMMMM_SECOND = decodeString(xorToChars(""));

    public static String DD_MMM_FIRST = decodeString(xorToChars(""));
    public static String DD_MMM_SECOND = decodeString(xorToChars(""));

    public static String EEE_DD_MM_YY_HH_MM_FIRST = decodeString(xorToChars("")) + separator + decodeString(xorToChars("")) +
            separator + decodeString(xorToChars(""));
    public static String EEE_DD_MM_YY_HH_MM_SECOND = decodeString(xorToChars("")) + separator + decodeString(xorToChars("")) +
            separator + decodeString(xorToChars(""));

    public static String EEE_DD_MM_YY_FIRST = decodeString(xorToChars("")) + separator + decodeString(xorToChars("")) +
            separator + decodeString(xorToChars(""));
    public static String EEE_DD_MM_YY_SECOND = decodeString(xorToChars("")) + separator + decodeString(xorToChars("")) +
            separator + decodeString(xorToChars(""));

    public static String EEE_DD_MMM_YY_FIRST = decodeString(xorToChars(""));
    public static String EEE_DD_MMM_YY_SECOND = decodeString(xorToChars(""));

    public static String EEE_HH_MM_FIRST = decodeString(xorToChars(""));

    public static String DD_MM_FIRST = decodeString(xorToChars("")) + separator + decodeString(xorToChars(""));
    public static String DD_MM_SECOND = decodeString(xorToChars("")) + separator + decodeString(xorToChars(""));

    public static String DD_FIRST = decodeString(xorToChars(""));

    public static String HH_MM_FIRST = decodeString(xorToChars(""));

    public static String EEE_DD_MMM_FIRST = decodeString(xorToChars(""));
    public static String EEE_DD_MMM_SECOND = decodeString(xorToChars(""));

    public static String EEE_DD_MM_FIRST = decodeString(xorToChars("")) + separator + decodeString(xorToChars(""));
    public static String EEE_DD_MM_SECOND = decodeString(xorToChars("")) + separator + decodeString(xorToChars(""));

    public static String EEE_DD_FIRST = decodeString(xorToChars(""));

    public static String DD_MM_YYYY_FIRST = decodeString(xorToChars("")) + separator + decodeString(xorToChars("")) +
            separator + decodeString(xorToChars(""));
    public static String DD_MM_YYYY_SECOND = decodeString(xorToChars("")) + separator + decodeString(xorToChars("")) +
            separator + decodeString(xorToChars(""));

    public static String YYYY_MM_DD_FIRST = decodeString(xorToChars("")) + separator + decodeString(xorToChars("")) +
            separator + decodeString(xorToChars(""));

    /**
     * Declared below DD_MM_YY, so that id is already set when this field is initialized; decode
     * uses it to pick its entry.
     */
    private final static int DEFAULT_FORMAT = DD_MM_YY;

    /**
     * Creates format entry structures and puts them into the map
     */
    static {

        // Each entry receives its first pattern, its second pattern and its own id as the key it
        // is stored under.
        formats.put(DD_MM_YY_HH_MM, new FormatEntry(DD_MM_YY_HH_MM_FIRST, DD_MM_YY_HH_MM_SECOND, DD_MM_YY_HH_MM));
        formats.put(DD_MM_YY, new FormatEntry(DD_MM_YY_FIRST, DD_MM_YY_SECOND, DD_MM_YY));
        formats.put(DD_MMMMM_YYYY_HH_MM, new FormatEntry(DD_MMMMM_YYYY_HH_MM_FIRST, DD_MMMMM_YYYY_HH_MM_SECOND, DD_MMMMM_YYYY_HH_MM));
        formats.put(DD_MMMMM_YYYY, new FormatEntry(DD_MMMMM_YYYY_FIRST, DD_MMMMM_YYYY_SECOND, DD_MMMMM_YYYY));
        formats.put(DD_MMM_HH_MM, new FormatEntry(DD_MMM_HH_MM_FIRST, DD_MMM_HH_MM_SECOND, DD_MMM_HH_MM));
        formats.put(DD_MMM_YY, new FormatEntry(DD_MMM_YY_FIRST, DD_MMM_YY_SECOND, DD_MMM_YY));
        formats.put(DD_MMMMM, new FormatEntry(DD_MMMMM_FIRST, DD_MMMMM_SECOND, DD_MMMMM));
        formats.put(DD_MMM, new FormatEntry(DD_MMM_FIRST, DD_MMM_SECOND, DD_MMM));
        formats.put(EEE_DD_MM_YY_HH_MM, new FormatEntry(EEE_DD_MM_YY_HH_MM_FIRST, EEE_DD_MM_YY_HH_MM_SECOND, EEE_DD_MM_YY_HH_MM));
        formats.put(EEE_DD_MM_YY, new FormatEntry(EEE_DD_MM_YY_FIRST, EEE_DD_MM_YY_SECOND, EEE_DD_MM_YY));
        formats.put(EEE_DD_MMM_YY, new FormatEntry(EEE_DD_MMM_YY_FIRST, EEE_DD_MMM_YY_SECOND, EEE_DD_MMM_YY));
        // Formats with no second pattern, such as this one and DD, HH_MM and EEE_DD below, pass
        // the first pattern twice so both slots of the entry are filled.
        formats.put(EEE_HH_MM, new FormatEntry(EEE_HH_MM_FIRST, EEE_HH_MM_FIRST, EEE_HH_MM));
        formats.put(DD_MM, new FormatEntry(DD_MM_FIRST, DD_MM_SECOND, DD_MM));
        formats.put(DD, new FormatEntry(DD_FIRST, DD_FIRST, DD));
        formats.put(HH_MM, new FormatEntry(HH_MM_FIRST, HH_MM_FIRST, HH_MM));
        formats.put(EEE_DD_MMM, new FormatEntry(EEE_DD_MMM_FIRST, EEE_DD_MMM_SECOND, EEE_DD_MMM));
        formats.put(EEE_DD_MM, new FormatEntry(EEE_DD_MM_FIRST, EEE_DD_MM_SECOND, EEE_DD_MM));
        formats.put(EEE_DD, new FormatEntry(EEE_DD_FIRST, EEE_DD_FIRST, EEE_DD));
        formats.put(DD_MM_YYYY, new FormatEntry(DD_MM_YYYY_FIRST, DD_MM_YYYY_SECOND, DD_MM_YYYY));
        formats.put(YYYY_MM_DD, new FormatEntry(DD_MM_YYYY_FIRST, DD_MM_YYYY_SECOND, DD_MM_YYYY));
    }

    /**
     * Returns new string formatted from given value
     *
     * @param value given value
     * @return return new string
     */
    static String decode(String value) {
        // The format ids play no part here: the lookup always uses DEFAULT_FORMAT, so the result
        // depends only on the DD_MM_YY entry and the given value. The static block stores that key
        // before any call can arrive.
        FormatEntry entry = formats.get(DEFAULT_FORMAT);
        return entry.decode(value);
    }

    /** The default format in the stored order of day, month and year (the task update panel's). */
    static java.text.SimpleDateFormat getDateFormat() {
        // A new SimpleDateFormat is built on each call, so callers never share one; that class
        // keeps mutable state and is not thread-safe. A pattern it cannot parse makes the
        // constructor throw IllegalArgumentException.
        return new java.text.SimpleDateFormat(decode(AppSettings.getInstance().getInputLanguage()));
    }

    // first step of the string decoding: a single character is XOR-ed with 0x26
    private static char[] xorToChars(String value) {
        // toCharArray returns a fresh copy, so the XOR steps here and in decodeString never alter
        // the literal itself.
        char[] chars = value.toCharArray();
        // Inputs of any other length, including empty ones, pass through unchanged and are
        // transformed only by decodeString.
        if ( chars.length == 1 ) {
            chars[0] ^= 0x26;
        }
        return chars;
    }

    // second step of the string decoding: every character is XOR-ed with a five byte key
    private static String decodeString(char[] chars) {
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            // The key repeats every five positions: indexes 0, 5 and 10 use 23, while index 7
            // gives 7 % 5 = 2 and so uses 111.
            switch ( i % 5 ) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 38;
                    break;
            }
            // XOR with the same key is its own inverse, so running this loop twice on one array
            // restores it; the array is changed in place.
            chars[i] ^= key;
        }
        // intern returns the pooled instance, so equal decoded strings come back as the same
        // object.
        return new String(chars).intern();
    }
}
