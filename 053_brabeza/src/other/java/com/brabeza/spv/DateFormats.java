package com.brabeza.spv;

import com.brabeza.DateOrder;
import com.brabeza.FormatSpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class is just a namespace for date format tokens and formats.
 * Also provide some common format functions which take Preferences into account.
 */

public class DateFormats {

    /**
     * Encoded pattern tokens the separator-dependent patterns are built from.
     */

    private static final String[] encodedTokens = new String[]{
            xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
            xorToString(xorToChars("")), xorToString(xorToChars(""))
    };

    /**
     * Hash map with PatternEntry objects stored by ID value of the format. Which of an entry's patterns is used,
     * i.e. day-month vs. month-day, depends on the date order passed in.
     */

    private static HashMap<Integer, PatternEntry> formats = new HashMap<>();

    /**
     * The date separator, given in user preferences.
     */

    private static String separator = Preferences.dateSeparator().stringValue();

    /**
     * ID for date format like 12/08/38 19:00
     */

    public static final int idDdMmYyHhMm = FormatSpec.DD_MM_YY_HH_MM.getValue();

    /**
     * PATTERN for date format like 12/08/38 19:00
     */

    public static String dmyHmPattern = encodedTokens[7] + separator + encodedTokens[8] + separator + encodedTokens[2];

    /**
     * PATTERN for date format like 08/12/38 19:00
     */

    public static String mydHmPattern = encodedTokens[8] + separator + encodedTokens[7] + separator + encodedTokens[2];


    /**
     * ID for date format like 12/08/38
     */

    public static final int idDdMmYy = FormatSpec.DD_MM_YY.getValue();

    /**
     * PATTERN for 12/08/38
     */

    public static String dmyPattern = encodedTokens[7] + separator + encodedTokens[8] + separator + encodedTokens[5];

    /**
     * PATTERN for 08/12/38
     */

    public static String mydPattern = encodedTokens[8] + separator + encodedTokens[7] + separator + encodedTokens[5];


    /**
     * ID for date format like 12 August 1938 19:00
     */

    public static final int idDdMmmmmYyyyyHhMm = FormatSpec.DD_MMMMM_YYYY_HH_MM.getValue();

    /**
     * PATTERN for date format like 12 August 1938 19:00
     */

    public static String dmmmmmyyyyHmPattern = xorToString(xorToChars(""));

    /**
     * PATTERN for date format like August 12 1938 19:00
     */

    public static String mdmmmmmyyyyHmPattern = xorToString(xorToChars(""));


    /**
     * ID for date format like 12 August 1938
     */

    public static final int idDdMmmmmYyyy = FormatSpec.DD_MMMMM_YYYY.getValue();

    /**
     * PATTERN for date format like 12 August 1938
     */

    public static String dmmmmmyyyyPattern = xorToString(xorToChars(""));

    /**
     * PATTERN for date format like August 12 1938
     */

    public static String mdmmmmmyyyyPattern = xorToString(xorToChars(""));


    /**
     * ID for date format like 12 Aug 19:00
     */

    public static final int idDdMmmHhMm = FormatSpec.DD_MMM_HH_MM.getValue();

    /**
     * PATTERN for date format like 12 Aug 19:00
     */

    public static String dmmmHmPattern = xorToString(xorToChars(""));

    /**
     * PATTERN for date format like Aug 12 19:00
     */

    public static String mdmmmHmPattern = xorToString(xorToChars(""));


    /**
     * ID for date format like 12 Aug 38
     */

    public static final int idDdMmmYy = FormatSpec.DD_MMM_YY.getValue();

    /**
     * PATTERN for date format like 12 Aug 38
     */

    public static String dmmmyPattern = xorToString(xorToChars(""));

    /**
     * PATTERN for date format like Aug 12 38
     */

    public static String mdmmmyPattern = xorToString(xorToChars(""));


    /**
     * ID for date format like 12 August
     */

    public static final int idDdMmmmm = FormatSpec.DD_MMMMM.getValue();

    /**
     * PATTERN for date format like 12 August
     */

    public static String dmmmmmPattern = xorToString(xorToChars(""));

    /**
     * PATTERN for date format like August 12
     */

    public static String mdmmmmmPattern = xorToString(xorToChars(""));


    /**
     * ID for date format like 12 Aug
     */

    public static final int idDdMmm = FormatSpec.DD_MMM.getValue();

    /**
     * PATTERN for date format like 12 Aug
     */

    public static String dmmmPattern = xorToString(xorToChars(""));

    /**
     * PATTERN for date format like Aug 12
     */

    public static String mdmmmPattern = xorToString(xorToChars(""));


    /**
     * ID for date format like Fri 03/01/97 14:50
     */

    public static final int idEeeDdMmYyHhMm = FormatSpec.EEE_DD_MM_YY_HH_MM.getValue();

    /**
     * PATTERN for date format like Fri 12/08/38 14:50
     */

    public static String eeedmyHmPattern = encodedTokens[4] + separator + encodedTokens[8] + separator + encodedTokens[2];

    /**
     * PATTERN for date format like Fri 08/12/38 14:50
     */

    public static String eeemdyHmPattern = encodedTokens[6] + separator + encodedTokens[7] + separator + encodedTokens[2];


    /**
     * ID for date format like Fri 03/01/97
     */

    public static final int idEeeDdMmYy = FormatSpec.EEE_DD_MM_YY.getValue();

    /**
     * PATTERN for date format like Fri 12/08/38
     */

    public static String eeedmyPattern = encodedTokens[4] + separator + encodedTokens[8] + separator + encodedTokens[5];

    /**
     * PATTERN for date format like Fri 08/12/38
     */

    public static String eeemdyPattern = encodedTokens[6] + separator + encodedTokens[7] + separator + encodedTokens[5];


    /**
     * ID for date format like Fri 03 Jan 97
     */

    public static final int idEeeDdMmmYy = FormatSpec.EEE_DD_MMM_YY.getValue();

    /**
     * PATTERN for date format like Fri 12 Aug 38
     */

    public static String eeedmmmyPattern = xorToString(xorToChars(""));

    /**
     * PATTERN for date format like Fri Aug 12 38
     */

    public static String eeemdmmyPattern = xorToString(xorToChars(""));


    /**
     * ID for date format like Fri 14:50
     */

    public static final int idEeeHhMm = FormatSpec.EEE_HH_MM.getValue();

    /**
     * PATTERN for date format like Fri 14:50
     */

    public static String eeeHmPattern = xorToString(xorToChars(""));


    /**
     * ID for date format like 03/01
     */

    public static final int idDdMm = FormatSpec.DD_MM.getValue();

    /**
     * PATTERN for 12/08
     */

    public static String dmPattern = encodedTokens[7] + separator + encodedTokens[8];

    /**
     * PATTERN for 08/12
     */

    public static String mdPattern = encodedTokens[8] + separator + encodedTokens[7];


    /**
     * ID for date format like 12
     */

    public static final int idDd = FormatSpec.DD.getValue();

    /**
     * PATTERN for date format like 12
     */

    public static String dPattern = encodedTokens[7];


    /**
     * ID for date format like 14:50
     */

    public static final int idHhMm = FormatSpec.HH_MM.getValue();

    /**
     * PATTERN for date format like 14:50
     */

    public static String hhMmPattern = xorToString(xorToChars(""));


    /**
     * ID for date format like Fri 12 Aug
     */

    public static final int idEeeDdMmm = FormatSpec.EEE_DD_MMM.getValue();

    /**
     * PATTERN for date format like Fri 12 Aug
     */

    public static String eeedmmmPattern = xorToString(xorToChars(""));

    /**
     * PATTERN for date format like Fri Aug 12
     */

    public static String eeemdmmmPattern = xorToString(xorToChars(""));


    /**
     * ID for date format like Fri 03/01
     */

    public static final int idEeeDdMm = FormatSpec.EEE_DD_MM.getValue();

    /**
     * PATTERN for date format like Fri 12/08
     */

    public static String eeedmPattern = encodedTokens[4] + separator + encodedTokens[8];

    /**
     * PATTERN for date format like Fri 08/12
     */

    public static String eeemdPattern = encodedTokens[6] + separator + encodedTokens[7];


    /**
     * ID for date format like Fri 12
     */

    public static final int idEeeDd = FormatSpec.EEE_DD.getValue();

    /**
     * PATTERN for date format like Fri 12
     */

    public static String ePattern = encodedTokens[4];


    /**
     * ID for date format like 12/08/1938
     */

    public static final int idDdMmYyyy = FormatSpec.DD_MM_YYYY.getValue();

    /**
     * PATTERN for date format like 12/08/1938
     */

    public static String dmyyyyHmPattern = encodedTokens[7] + separator + encodedTokens[8] + separator + encodedTokens[3];

    /**
     * PATTERN for date format like 08/12/1938
     */

    public static String mdyyyyHmPattern = encodedTokens[8] + separator + encodedTokens[7] + separator + encodedTokens[3];


    /**
     * ID for date format like 1938/08/12
     */

    public static final int idYyyyyMmDd = FormatSpec.YYYY_MM_DD.getValue();

    /**
     * PATTERN for date format like 1938/08/12
     */

    public static String ymdHmPattern = encodedTokens[3] + separator + encodedTokens[8] + separator + encodedTokens[7];


    /**
     * ID of the default date format.
     */

    private static final int defaultId = idDdMmYy;


    /**
     * Initialize format hash table.
     */

    static {

        formats.put(idDdMmYyHhMm, new PatternEntry(dmyHmPattern, mydHmPattern, idDdMmYyHhMm));

        formats.put(idDdMmYy, new PatternEntry(dmyPattern, mydPattern, idDdMmYy));

        formats.put(idDdMmmmmYyyyyHhMm, new PatternEntry(dmmmmmyyyyHmPattern, mdmmmmmyyyyHmPattern, idDdMmmmmYyyyyHhMm));

        formats.put(idDdMmmmmYyyy, new PatternEntry(dmmmmmyyyyPattern, mdmmmmmyyyyPattern, idDdMmmmmYyyy));

        formats.put(idDdMmmHhMm, new PatternEntry(dmmmHmPattern, mdmmmHmPattern, idDdMmmHhMm));

        formats.put(idDdMmmYy, new PatternEntry(dmmmyPattern, mdmmmyPattern, idDdMmmYy));

        formats.put(idDdMmmmm, new PatternEntry(dmmmmmPattern, mdmmmmmPattern, idDdMmmmm));

        formats.put(idDdMmm, new PatternEntry(dmmmPattern, mdmmmPattern, idDdMmm));

        formats.put(idEeeDdMmYyHhMm, new PatternEntry(eeedmyHmPattern, eeemdyHmPattern, idEeeDdMmYyHhMm));

        formats.put(idEeeDdMmYy, new PatternEntry(eeedmyPattern, eeemdyPattern, idEeeDdMmYy));

        formats.put(idEeeDdMmmYy, new PatternEntry(eeedmmmyPattern, eeemdmmyPattern, idEeeDdMmmYy));

        formats.put(idEeeHhMm, new PatternEntry(eeeHmPattern, eeeHmPattern, idEeeHhMm));

        formats.put(idDdMm, new PatternEntry(dmPattern, mdPattern, idDdMm));

        formats.put(idDd, new PatternEntry(dPattern, dPattern, idDd));

        formats.put(idHhMm, new PatternEntry(hhMmPattern, hhMmPattern, idHhMm));

        formats.put(idEeeDdMmm, new PatternEntry(eeedmmmPattern, eeemdmmmPattern, idEeeDdMmm));

        formats.put(idEeeDdMm, new PatternEntry(eeedmPattern, eeemdPattern, idEeeDdMm));

        formats.put(idEeeDd, new PatternEntry(ePattern, ePattern, idEeeDd));

        formats.put(idDdMmYyyy, new PatternEntry(dmyyyyHmPattern, mdyyyyHmPattern, idDdMmYyyy));

        formats.put(idYyyyyMmDd, new PatternEntry(dmyyyyHmPattern, mdyyyyHmPattern, idDdMmYyyy));   // YMD is same as 4 digit DMY
    }


    /**
     * Rebuilds the separator-dependent patterns from the current separator preference.
     */

    static void refreshPatterns() {

        boolean _c_ = Flags.active;
        separator = Preferences.dateSeparator().stringValue();
        dmyHmPattern = encodedTokens[7] + separator + encodedTokens[8] + separator + encodedTokens[2];
        mydHmPattern = encodedTokens[8] + separator + encodedTokens[7] + separator + encodedTokens[2];
        formats.put(idDdMmYyHhMm, new PatternEntry(dmyHmPattern, mydHmPattern, idDdMmYyHhMm));
        dmyPattern = encodedTokens[7] + separator + encodedTokens[8] + separator + encodedTokens[5];
        mydPattern = encodedTokens[8] + separator + encodedTokens[7] + separator + encodedTokens[5];
        formats.put(idDdMmYy, new PatternEntry(dmyPattern, mydPattern, idDdMmYy));
        eeedmyHmPattern = encodedTokens[4] + separator + encodedTokens[8] + separator + encodedTokens[2];
        eeemdyHmPattern = encodedTokens[6] + separator + encodedTokens[7] + separator + encodedTokens[2];
        formats.put(idEeeDdMmYyHhMm, new PatternEntry(eeedmyHmPattern, eeemdyHmPattern, idEeeDdMmYyHhMm));
        eeedmyPattern = encodedTokens[4] + separator + encodedTokens[8] + separator + encodedTokens[5];
        eeemdyPattern = encodedTokens[6] + separator + encodedTokens[7] + separator + encodedTokens[5];
        formats.put(idEeeDdMmYy, new PatternEntry(eeedmyPattern, eeemdyPattern, idEeeDdMmYy));
        dmPattern = encodedTokens[7] + separator + encodedTokens[8];
        mdPattern = encodedTokens[8] + separator + encodedTokens[7];
        formats.put(idDdMm, new PatternEntry(dmPattern, mdPattern, idDdMm));
        eeedmPattern = encodedTokens[4] + separator + encodedTokens[8];
        eeemdPattern = encodedTokens[6] + separator + encodedTokens[7];
        formats.put(idEeeDdMm, new PatternEntry(eeedmPattern, eeemdPattern, idEeeDdMm));
        dmyyyyHmPattern = encodedTokens[7] + separator + encodedTokens[8] + separator + encodedTokens[3];
        mdyyyyHmPattern = encodedTokens[8] + separator + encodedTokens[7] + separator + encodedTokens[3];
        formats.put(idDdMmYyyy, new PatternEntry(dmyyyyHmPattern, mdyyyyHmPattern, idDdMmYyyy));
        formats.put(idYyyyyMmDd, new PatternEntry(dmyyyyHmPattern, mdyyyyHmPattern, idDdMmYyyy));   // YMD is same as 4 digit DMY
        if (SPVFrame.flipFlag) Flags.active = !_c_;
    }

    static String patternFor(int id, String separator) {
        PatternEntry f = formats.get(id);
        return (null != f) ? f.getPattern(separator) : dmyPattern;
    }


    /**
     * Formats a date with all defined formats.
     *
     * @param  date          date to be formatted into several strings.
     * @return               vector that contains all such formatted date strings.
     */

    static Vector<String> formatAll(Date date, String separator) {
        boolean _c_ = Flags.active;
        refreshPatterns();
        Vector<String> dateFormats = new Vector<>();
        for (PatternEntry pattern : formats.values()) {
            if (_c_) {
                return dateFormats;
            }
            dateFormats.add(formatWith(date, pattern, separator));
            if (_c_) {
                break;
            }
        }

        return dateFormats;
    }

    /**
     * Format the date with the specified pattern.
     *
     * @param date    Date object to be formatted.
     * @param pattern Entry with a pattern for the date format.
     * @return String with formatted date.
     */

    private static String formatWith(Date date, PatternEntry pattern, String separator) {

        return new SimpleDateFormat(pattern.getPattern(separator)).format(date);
    }


    /**
     * Searches the format whose pattern, in one of the known date orders, equals the date pattern
     * given in preferences.
     *
     * @return ID of the matching format, or -1 if none matches.
     */

    static int detectFormatId() {
        boolean _c_ = Flags.active;
        String tagDateFormatter = Preferences.datePattern().stringValue();
        for (PatternEntry pattern : formats.values()) {
            int matches = tagDateFormatter.equals(pattern.getPattern(encodedTokens[9])) ? 1 : 0;
            if (_c_) {
                return matches;
            }
            if (matches != 0
                    || tagDateFormatter.equals(pattern.getPattern(encodedTokens[0]))
                    || tagDateFormatter.equals(pattern.getPattern(encodedTokens[1]))) {
                return pattern.getId();
            }
            if (_c_) {
                break;
            }
        }
        return -1;
    }


    static String defaultPattern(String separator) {
        return formats.get(defaultId).getPattern(separator);
    }


    public static String formatWithSetting(Date d) {

        String s = "";
        String pattern = Preferences.datePattern().stringValue();

        return new SimpleDateFormat(pattern).format(d);
    }

    public static String formatShortDate(Date d) {
        return new SimpleDateFormat(patternFor(idDdMmYy, Preferences.dateOrder().stringValue())).format(d);
    }

    public static String formatLongDate(Date d) {
        return new SimpleDateFormat(patternFor(idDdMm, Preferences.dateOrder().stringValue())).format(d);
    }

    public static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat(patternFor(idDdMmYy, Preferences.dateOrder().stringValue()));
    }

    public static String formatDefault(Date d) {
        return dateFormat().format(d);
    }

    public static DateOrder dateOrderOf(String pattern) {
        String dmy = encodedTokens[0];
        String mdy = encodedTokens[1];
        if (pattern.equals(dmy)) return DateOrder.DMY;
        if (pattern.equals(mdy)) return DateOrder.MDY;
        return DateOrder.YMD;
    }


    /*
     * Decoding of the class's string constants.
     */

    private static char[] xorToChars(String s) {
        char[] array = s.toCharArray();
        int length;
        // strings of two or more characters pass unchanged, a single character gets an extra xor
        do {
            length = array.length;
            if (length >= 2) {
                return array;
            }
        } while (length == 0);
        array[0] ^= 0x1C;
        return array;
    }

    private static String xorToString(char[] charArray) {
        int len = charArray.length;
        int i = 0;
        char[] array = charArray;
        boolean exit = len > 1;
        while (true) {
            if (exit) {
                if (array.length <= i) {
                    return new String(array).intern();
                }

                exit = false;
                continue;
            }

            char[] array1 = array;
            int i1 = i;
            while (true) {
                array1[i1] = (char) (array1[i1] ^ switch (i % 5) {
                    case 0 -> 0x5F;
                    case 1 -> 0x4B;
                    case 2 -> 0x40;
                    case 3 -> 0x25;
                    default -> 0x1C;
                });

                i++;
                exit = array.length != 0;
                if (exit) {
                    break;
                }
                array1 = array;
                i1 = array.length;
            }

        }

    }
}
