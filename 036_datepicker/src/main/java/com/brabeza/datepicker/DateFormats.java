/*
 * Keeps a static map from DateFormatKind values to DateFormatSpec entries, each holding two
 * patterns that DateFormatSpec picks between by an order string, and formats dates with
 * SimpleDateFormat using them. Many patterns are joined from the parts table with a separator read
 * from PropertyStore; refreshPatterns re-reads the separator and rebuilds only those entries, so
 * it must run after that setting changes. Lookups by key fall back to the dmy pattern, and the
 * key-finding methods compare a stored pattern against every spec under three order strings.
 * Static fields initialise in source order, so parts must come before anything that reads it.
 */
package com.brabeza.datepicker;

import com.brabeza.DateFormatKind;
import com.brabeza.DateOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats {
    /**
     * Declared first because the separator and every pattern below read it during class
     * initialisation; index 1 and indexes 8 and 9 are used as setting names, and 10 to 12 as order
     * strings.
     */
    private final static String[] parts = {
            unscrambleChars(toScrambledChars("")), unscrambleChars(toScrambledChars("")), unscrambleChars(toScrambledChars("")),
            unscrambleChars(toScrambledChars("")), unscrambleChars(toScrambledChars("")), unscrambleChars(toScrambledChars("")),
            unscrambleChars(toScrambledChars("")), unscrambleChars(toScrambledChars("")), unscrambleChars(toScrambledChars("")),
            unscrambleChars(toScrambledChars("")), unscrambleChars(toScrambledChars("")), unscrambleChars(toScrambledChars("")),
            unscrambleChars(toScrambledChars(""))
    };

    // Table that links a date format with its patterns.
    private static HashMap<Integer, DateFormatSpec> formats = new HashMap<>();
    /**
     * Read once at class load; only refreshPatterns updates it later.
     */
    private static String dateSeparator = PropertyStore.getSetting(parts[1]);

    public static final int dmyHmKey = DateFormatKind.DD_MM_YY_HH_MM.getValue();
    /**
     * The First and Second patterns swap the positions of parts[7] and parts[3];
     * DateFormatSpec.getPattern chooses one by order.
     */
    public static String dmyHmPatternFirst = parts[7] + dateSeparator + parts[3] + dateSeparator + parts[2];
    public static String dmyHmPatternSecond = parts[3] + dateSeparator + parts[7] + dateSeparator + parts[2];

    public static final int dmyKey = DateFormatKind.DD_MM_YY.getValue();
    public static String dmyPatternFirst = parts[7] + dateSeparator + parts[3] + dateSeparator + parts[0];
    public static String dmyPatternSecond = parts[3] + dateSeparator + parts[7] + dateSeparator + parts[0];

    public static final int dMMMMmYyyyHmKey = DateFormatKind.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Patterns built this way contain no separator, so refreshPatterns leaves them as they were
     * loaded.
     */
    public static String dMMMMmYyyyHmPatternFirst = unscrambleChars(toScrambledChars(""));
    public static String dMMMMmYyyyHmPatternSecond = unscrambleChars(toScrambledChars(""));

    public static final int dMMMMmYyyyKey = DateFormatKind.DD_MMMMM_YYYY.getValue();
    public static String dMMMMmYyyyPatternFirst = unscrambleChars(toScrambledChars(""));
    public static String dMMMMmYyyyPatternSecond = unscrambleChars(toScrambledChars(""));

    public static final int dMMMHmKey = DateFormatKind.DD_MMM_HH_MM.getValue();
    public static String dMMMHmPatternFirst = unscrambleChars(toScrambledChars(""));
    public static String dMMMHmPatternSecond = unscrambleChars(toScrambledChars(""));

    public static final int dMMMYyKey = DateFormatKind.DD_MMM_YY.getValue();
    public static String dMMMYyPatternFirst = unscrambleChars(toScrambledChars(""));
    public static String dMMMYyPatternSecond = unscrambleChars(toScrambledChars(""));

    public static final int dMMMMmKey = DateFormatKind.DD_MMMMM.getValue();
    public static String dMMMMmPatternFirst = unscrambleChars(toScrambledChars(""));
    public static String dMMMMmPatternSecond = unscrambleChars(toScrambledChars(""));

    public static final int dMMMKey = DateFormatKind.DD_MMM.getValue();
    public static String dMMMPatternFirst = unscrambleChars(toScrambledChars(""));
    public static String dMMMPatternSecond = unscrambleChars(toScrambledChars(""));

    // Thu 01/01/09 01:01
    public static final int eeeDmyHmKey = DateFormatKind.EEE_DD_MM_YY_HH_MM.getValue();
    /**
     * In the weekday forms the leading piece differs between orders: parts[5] for First, parts[4]
     * then parts[7] for Second.
     */
    public static String eeeDmyHmPatternFirst = parts[5] + dateSeparator + parts[3] + dateSeparator + parts[2];
    public static String eeeDmyHmPatternSecond = parts[4] + dateSeparator + parts[7] + dateSeparator + parts[2];

    // Thu 01/01/09
    public static final int eeeDmyKey = DateFormatKind.EEE_DD_MM_YY.getValue();
    public static String eeeDmyPatternFirst = parts[5] + dateSeparator + parts[3] + dateSeparator + parts[0];
    public static String eeeDmyPatternSecond = parts[4] + dateSeparator + parts[7] + dateSeparator + parts[0];


    // Thu 01 Jan 09
    public static final int eeeDmyMmmKey = DateFormatKind.EEE_DD_MMM_YY.getValue();
    public static String eeeDmyMmmPatternFirst = unscrambleChars(toScrambledChars(""));
    public static String eeeDmyMmmPatternSecond = unscrambleChars(toScrambledChars(""));

    public static final int eeeHmKey = DateFormatKind.EEE_HH_MM.getValue();
    public static String eeeHmPattern = unscrambleChars(toScrambledChars(""));
    // 01/01
    public static final int dmKey = DateFormatKind.DD_MM.getValue();
    public static String dmPatternFirst = parts[7] + dateSeparator + parts[3];
    public static String dmPatternSecond = parts[3] + dateSeparator + parts[7];
    // 01
    public static final int dKey = DateFormatKind.DD.getValue();
    public static String dPattern = parts[7];

    public static final int hmKey = DateFormatKind.HH_MM.getValue();
    public static String hmPattern = unscrambleChars(toScrambledChars(""));

    // Thu 01 Jan
    public static final int eeeDMmmKey = DateFormatKind.EEE_DD_MMM.getValue();
    public static String eeeDMmmPatternFirst = unscrambleChars(toScrambledChars(""));
    public static String eeeDMmmPatternSecond = unscrambleChars(toScrambledChars(""));

    // Thu 01/01
    public static final int eeeDmKey = DateFormatKind.EEE_DD_MM.getValue();
    public static String eeeDmPatternFirst = parts[5] + dateSeparator + parts[3];
    public static String eeeDmPatternSecond = parts[4] + dateSeparator + parts[7];

    // Thu 01
    public static final int eeeDKey = DateFormatKind.EEE_DD.getValue();
    public static String eeeDPattern = parts[5];

    // 01/01/2000
    public static final int dmyYyyyKey = DateFormatKind.DD_MM_YYYY.getValue();
    public static String dmyYyyyPatternFirst = parts[7] + dateSeparator + parts[3] + dateSeparator + parts[6];
    public static String dmyYyyyPatternSecond = parts[3] + dateSeparator + parts[7] + dateSeparator + parts[6];

    // 2005/05/20
    public static final int yyyyMmDKey = DateFormatKind.YYYY_MM_DD.getValue();
    public static String yyyyMmDPattern = parts[6] + dateSeparator + parts[3] + dateSeparator + parts[7];

    /**
     * Used by defaultPattern; the same key patternFor falls back on.
     */
    private final static int defaultKey = dmyKey;

    static {

        // Keys are DateFormatKind int values; if two kinds shared a value, the later put would
        // replace the earlier entry.
        formats.put(dmyHmKey, new DateFormatSpec(dmyHmPatternFirst, dmyHmPatternSecond, dmyHmKey));
        formats.put(dmyKey, new DateFormatSpec(dmyPatternFirst, dmyPatternSecond, dmyKey));
        formats.put(dMMMMmYyyyHmKey, new DateFormatSpec(dMMMMmYyyyHmPatternFirst, dMMMMmYyyyHmPatternSecond, dMMMMmYyyyHmKey));
        formats.put(dMMMMmYyyyKey, new DateFormatSpec(dMMMMmYyyyPatternFirst, dMMMMmYyyyPatternSecond, dMMMMmYyyyKey));
        formats.put(dMMMHmKey, new DateFormatSpec(dMMMHmPatternFirst, dMMMHmPatternSecond, dMMMHmKey));
        formats.put(dMMMYyKey, new DateFormatSpec(dMMMYyPatternFirst, dMMMYyPatternSecond, dMMMYyKey));
        formats.put(dMMMMmKey, new DateFormatSpec(dMMMMmPatternFirst, dMMMMmPatternSecond, dMMMMmKey));
        formats.put(dMMMKey, new DateFormatSpec(dMMMPatternFirst, dMMMPatternSecond, dMMMKey));

        formats.put(eeeDmyHmKey, new DateFormatSpec(eeeDmyHmPatternFirst, eeeDmyHmPatternSecond, eeeDmyHmKey));
        formats.put(eeeDmyKey, new DateFormatSpec(eeeDmyPatternFirst, eeeDmyPatternSecond, eeeDmyKey));
        formats.put(eeeDmyMmmKey, new DateFormatSpec(eeeDmyMmmPatternFirst, eeeDmyMmmPatternSecond, eeeDmyMmmKey));
        // The same pattern is given for both orders, so the order argument makes no difference for
        // this key.
        formats.put(eeeHmKey, new DateFormatSpec(eeeHmPattern, eeeHmPattern, eeeHmKey));

        formats.put(dmKey, new DateFormatSpec(dmPatternFirst, dmPatternSecond, dmKey));
        formats.put(dKey, new DateFormatSpec(dPattern, dPattern, dKey));
        formats.put(hmKey, new DateFormatSpec(hmPattern, hmPattern, hmKey));
        formats.put(eeeDMmmKey, new DateFormatSpec(eeeDMmmPatternFirst, eeeDMmmPatternSecond, eeeDMmmKey));
        formats.put(eeeDmKey, new DateFormatSpec(eeeDmPatternFirst, eeeDmPatternSecond, eeeDmKey));
        formats.put(eeeDKey, new DateFormatSpec(eeeDPattern, eeeDPattern, eeeDKey));
        formats.put(dmyYyyyKey, new DateFormatSpec(dmyYyyyPatternFirst, dmyYyyyPatternSecond, dmyYyyyKey));
        formats.put(yyyyMmDKey, new DateFormatSpec(dmyYyyyPatternFirst, dmyYyyyPatternSecond, dmyYyyyKey));
    }

    /**
     * Rebuilds every separator-based pattern field and replaces its map entry in place; the change
     * is shared with every caller of this class.
     */
    static void refreshPatterns() {
        dateSeparator = PropertyStore.getSetting(parts[1]);

        dmyHmPatternFirst = parts[7] + dateSeparator + parts[3] + dateSeparator + parts[2];
        dmyHmPatternSecond = parts[3] + dateSeparator + parts[7] + dateSeparator + parts[2];
        formats.put(dmyHmKey, new DateFormatSpec(dmyHmPatternFirst, dmyHmPatternSecond, dmyHmKey));

        dmyPatternFirst = parts[7] + dateSeparator + parts[3] + dateSeparator + parts[0];
        dmyPatternSecond = parts[3] + dateSeparator + parts[7] + dateSeparator + parts[0];
        formats.put(dmyKey, new DateFormatSpec(dmyPatternFirst, dmyPatternSecond, dmyKey));

        eeeDmyHmPatternFirst = parts[5] + dateSeparator + parts[3] + dateSeparator + parts[2];
        eeeDmyHmPatternSecond = parts[4] + dateSeparator + parts[7] + dateSeparator + parts[2];
        formats.put(eeeDmyHmKey, new DateFormatSpec(eeeDmyHmPatternFirst, eeeDmyHmPatternSecond, eeeDmyHmKey));

        eeeDmyPatternFirst = parts[5] + dateSeparator + parts[3] + dateSeparator + parts[0];
        eeeDmyPatternSecond = parts[4] + dateSeparator + parts[7] + dateSeparator + parts[0];
        formats.put(eeeDmyKey, new DateFormatSpec(eeeDmyPatternFirst, eeeDmyPatternSecond, eeeDmyKey));

        dmPatternFirst = parts[7] + dateSeparator + parts[3];
        dmPatternSecond = parts[3] + dateSeparator + parts[7];
        formats.put(dmKey, new DateFormatSpec(dmPatternFirst, dmPatternSecond, dmKey));
        eeeDmPatternFirst = parts[5] + dateSeparator + parts[3];
        eeeDmPatternSecond = parts[4] + dateSeparator + parts[7];
        formats.put(eeeDmKey, new DateFormatSpec(eeeDmPatternFirst, eeeDmPatternSecond, eeeDmKey));

        dmyYyyyPatternFirst = parts[7] + dateSeparator + parts[3] + dateSeparator + parts[6];
        dmyYyyyPatternSecond = parts[3] + dateSeparator + parts[7] + dateSeparator + parts[6];
        formats.put(dmyYyyyKey, new DateFormatSpec(dmyYyyyPatternFirst, dmyYyyyPatternSecond, dmyYyyyKey));
        formats.put(yyyyMmDKey, new DateFormatSpec(dmyYyyyPatternFirst, dmyYyyyPatternSecond, dmyYyyyKey));
    }

    /**
     * Any key not in the map, such as -1 from currentFormatKey, returns dmyPatternFirst whatever
     * the order.
     */
    static String patternFor(int dateFormatKey, String order) {
        DateFormatSpec dateFormat = formats.get(dateFormatKey);
        if (null != dateFormat)
            return dateFormat.getPattern(order);
        else
            return dmyPatternFirst;
    }

    /**
     * Patterns are refreshed first so a changed separator is applied; the result has one string
     * per map entry in HashMap iteration order, not in key order.
     */
    static Vector<String> formatAllPatterns(Date selectedDate, String dateOrder) {
        refreshPatterns();
        Vector<String> formattedDates = new Vector<String>();
        for (DateFormatSpec dateFormat : formats.values()) {
            formattedDates.add(formatWithPattern(selectedDate, dateFormat, dateOrder));
        }
        return formattedDates;
    }

    private static String formatWithPattern(Date d, DateFormatSpec dateFormatSpec, String order) {
        // A new SimpleDateFormat is made per call, so no instance is shared; a malformed pattern
        // throws IllegalArgumentException.
        SimpleDateFormat s = new SimpleDateFormat(dateFormatSpec.getPattern(order));
        return s.format(d);
    }


    /**
     * Gets the key of the format whose pattern matches the stored format pattern, or -1.
     */
    static int currentFormatKey() {
        // A missing setting makes the equals calls below throw NullPointerException; if several
        // specs share a pattern, the key returned depends on HashMap iteration order.
        String currentFormatPattern = PropertyStore.getSetting(parts[8]);
        for (DateFormatSpec dateFormatSpec : formats.values()) {
            boolean qualified = currentFormatPattern.equals(dateFormatSpec.getPattern(parts[12]));
            if (qualified ||
                    currentFormatPattern.equals(dateFormatSpec.getPattern(parts[11])) ||
                    currentFormatPattern.equals(dateFormatSpec.getPattern(parts[10]))) {
                return dateFormatSpec.getKey();
            }
        }
        return -1;
    }


    static String defaultPattern(String dateOrder) {
        DateFormatSpec dateFormatSpec = formats.get(defaultKey);
        // defaultKey is put in the static block, so this lookup is expected to find an entry.
        return dateFormatSpec.getPattern(dateOrder);
    }

    public static String formatDefault(Date vDate) {
        // The stored pattern is used directly, without going through the map or the order setting.
        String pattern = PropertyStore.getSetting(parts[8]);
        return new SimpleDateFormat(pattern).format(vDate);
    }

    public static String formatDmy(Date vDate) {
        // The order setting is read on each call, so a changed order takes effect immediately.
        String order = PropertyStore.getSetting(parts[9]);
        int format = dmyKey;
        String pattern = patternFor(format, order);
        return new SimpleDateFormat(pattern).format(vDate);
    }

    public static String formatDayMonth(Date vDate) {
        String order = PropertyStore.getSetting(parts[9]);
        int format = dmKey;
        String pattern = patternFor(format, order);
        return new SimpleDateFormat(pattern).format(vDate);
    }

    /**
     * Returns a new formatter on every call, owned by the caller.
     */
    public static SimpleDateFormat createDmyFormatter() {
        String order = PropertyStore.getSetting(parts[9]);
        int format = dmyKey;
        String pattern = patternFor(format, order);
        return new SimpleDateFormat(pattern);
    }

    public static String formatWithDmyFormatter(Date vDate) {
        SimpleDateFormat s = createDmyFormatter();
        return s.format(vDate);
    }

    /**
     * Gets the code of the currently selected date format.
     *
     * @return the code of the currently selected date format, -1 if no format found. The returned code can be used along with 'patternFor'
     * to query the exact format pattern.
     */
    static int selectedDateIndex()
    {
        // When Flags.counter is nonzero, only the first entry in iteration order is checked and 1
        // or 0 is returned instead of a key.
        int counter = Flags.counter;

        // the currently configured date format pattern
        String currentPattern = Settings.dateFormat().getValue();

        int result = -1;
        for(DateFormatSpec entry : formats.values())
        {
            boolean matches = currentPattern.equals(entry.getPattern(parts[12]));
            if(counter != 0)
                return matches ? 1 : 0;

            if(matches
                    || currentPattern.equals(entry.getPattern(parts[11]))
                    || currentPattern.equals(entry.getPattern(parts[10])))
                return entry.getKey();

            if(counter != 0) break;
        }

        return result;
    }

    /**
     * Creates the date format, based on current format settings.
     */
    public static SimpleDateFormat createDateFormat()
    {
        // Unlike formatDmy, the order comes from Settings rather than PropertyStore.
        String order = Settings.dateOrder().getValue();
        return new SimpleDateFormat(patternFor(dmyKey, order));
    }

    /**
     * Formats the given date according to current format settings.
     *
     * @param date the date to format.
     *
     * @return the formatted date string given as argument.
     */
    public static String formatWithCurrent(Date date)
    {
        return DateFormats.createDateFormat().format(date);
    }

    /**
     * Only parts[11] and parts[10] map to DMY and MDY; any other string, including parts[12],
     * gives YMD, and a null order throws NullPointerException.
     */
    public static DateOrder orderFor(String order) {
        DateOrder dateOrder = DateOrder.YMD;
        if (order.equals(parts[11]))
            dateOrder = DateOrder.DMY;
        else if (order.equals(parts[10]))
            dateOrder = DateOrder.MDY;
        return dateOrder;
    }

    /**
     * Only a one-character input has its single character XORed with 0x10; longer inputs pass
     * through unchanged before unscrambleChars.
     */
    private static char[] toScrambledChars(String text) {
        char[] chars = text.toCharArray();
        // a single character gets an extra flip
        if (chars.length == 1) {
            chars[0] ^= 0x10;
        }
        return chars;
    }

    /**
     * Same in-place XOR scheme as the other classes, with its own key table cycling on position
     * modulo 5.
     */
    private static String unscrambleChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
