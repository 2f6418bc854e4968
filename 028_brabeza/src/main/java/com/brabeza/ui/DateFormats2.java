/*
 * Builds a table of date-format label sources keyed by DateFormatType values, plus helpers that
 * format dates with the user's preferred pattern. Each pattern string is made at class load by
 * passing a literal through scrambleChars and then unscrambleString. Many patterns are two or
 * three such parts joined by a separator read from SettingsStore. The static block registers each
 * key with a LabelSource holding its long pattern, its short pattern and the key. getDefaultFormat
 * resolves the user's first date element through the day-month-year entry, while formatUserPattern
 * uses the preference pattern directly.
 */
package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.DateFormatType;

public class DateFormats2
{
    /**
     * Keyed by DateFormatType.getValue(), filled by the static block and read by format.
     * HashMap.put replaces an entry with an equal key, so two types sharing a value would keep
     * only the later registration.
     */
    private static HashMap<Integer, LabelSource> formats = new HashMap<Integer, LabelSource>();

    /**
     * Static fields are initialised in textual order, so this lookup must stay above every pattern
     * that concatenates it. If moved below, those patterns would see null, and string
     * concatenation would embed the text null.
     */
    private static String separator = SettingsStore.lookup(unscrambleString(scrambleChars("")));

    /**
     * Each key is the integer value of its DateFormatType and is also passed into its LabelSource.
     * Because getValue() is a method call, these keys are not compile-time constants and are set
     * in textual order during class initialisation.
     */
    public final static int ddMmYyHhMmKey = DateFormatType.DD_MM_YY_HH_MM.getValue();
    /**
     * Three decoded parts with the separator between each pair. The concatenation runs once at
     * class load, so the pattern holds the separator value read then.
     */
    public static String ddMmYyHhMmPattern =
            unscrambleString(scrambleChars("")) +
                    DateFormats2.separator +
                    unscrambleString(scrambleChars("")) +
                    DateFormats2.separator +
                    unscrambleString(scrambleChars(""));
    /**
     * Short patterns are built the same way and become the second LabelSource argument.
     */
    public static String ddMmYyHhMmShortPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));

    public final static int ddMmYyKey = DateFormatType.DD_MM_YY.getValue();
    public static String ddMmYyPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));
    public static String ddMmYyShortPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));

    public final static int ddMmmmmYyyyHhMmKey = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Single-part patterns contain no separator and so do not depend on the SettingsStore value.
     */
    public static String ddMmmmmYyyyHhMmPattern = unscrambleString(scrambleChars(""));
    public static String ddMmmmmYyyyHhMmShortPattern = unscrambleString(scrambleChars(""));

    public final static int ddMmmmmYyyyKey = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyPattern = unscrambleString(scrambleChars(""));
    public static String ddMmmmmYyyyShortPattern = unscrambleString(scrambleChars(""));

    public final static int ddMmmHhMmKey = DateFormatType.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmPattern = unscrambleString(scrambleChars(""));
    public static String ddMmmHhMmShortPattern = unscrambleString(scrambleChars(""));

    public final static int ddMmmYyKey = DateFormatType.DD_MMM_YY.getValue();
    public static String ddMmmYyPattern = unscrambleString(scrambleChars(""));
    public static String ddMmmYyShortPattern = unscrambleString(scrambleChars(""));

    public final static int ddMmmmmKey = DateFormatType.DD_MMMMM.getValue();
    public static String ddMmmmmPattern = unscrambleString(scrambleChars(""));
    public static String ddMmmmmShortPattern = unscrambleString(scrambleChars(""));

    public final static int ddMmmKey = DateFormatType.DD_MMM.getValue();
    public static String ddMmmPattern = unscrambleString(scrambleChars(""));
    public static String ddMmmShortPattern = unscrambleString(scrambleChars(""));

    public final static int eeeDdMmYyHhMmKey = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDdMmYyHhMmPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));
    public static String eeeDdMmYyHhMmShortPattern = unscrambleString(scrambleChars("")) +
            separator +
            unscrambleString(scrambleChars("")) +
            separator +
            unscrambleString(scrambleChars(""));

    public final static int eeeDdMmYyKey = DateFormatType.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));
    public static String eeeDdMmYyShortPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));

    public final static int eeeDdMmmYyKey = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyPattern = unscrambleString(scrambleChars(""));
    public static String eeeDdMmmYyShortPattern = unscrambleString(scrambleChars(""));

    /**
     * This key has one pattern only, which is passed as both the long and the short form when
     * registered.
     */
    public final static int eeeHhMmKey = DateFormatType.EEE_HH_MM.getValue();
    public static String eeeHhMmPattern =
            unscrambleString(scrambleChars(""));

    public final static int ddMmKey = DateFormatType.DD_MM.getValue();
    public static String ddMmPattern =
            unscrambleString(scrambleChars("")) + separator +
                    unscrambleString(scrambleChars(""));

    public static String ddMmShortPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));

    /**
     * Registered with this one pattern as both long and short form, as are hhMm and eeeDd.
     */
    public final static int ddKey = DateFormatType.DD.getValue();
    public static String ddPattern =
            unscrambleString(scrambleChars(""));

    public final static int hhMmKey = DateFormatType.HH_MM.getValue();
    public static String hhMmPattern =
            unscrambleString(scrambleChars(""));


    public final static int eeeDdMmmKey = DateFormatType.EEE_DD_MMM.getValue();
    public static String eeeDdMmmPattern =
            unscrambleString(scrambleChars(""));

    public static String eeeDdMmmShortPattern = unscrambleString(scrambleChars(""));

    public final static int eeeDdMmKey = DateFormatType.EEE_DD_MM.getValue();
    public static String eeeDdMmPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));
    public static String eeeDdMmShortPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));

    public final static int eeeDdKey = DateFormatType.EEE_DD.getValue();
    public static String eeeDdPattern =
            unscrambleString(scrambleChars(""));

    public final static int ddMmYyyyKey = DateFormatType.DD_MM_YYYY.getValue();
    public static String ddMmYyyyPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));
    public static String ddMmYyyyShortPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));

    public final static int yyyyMmDdKey = DateFormatType.YYYY_MM_DD.getValue();
    public static String yyyyMmDdPattern =
            unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars("")) +
                    separator +
                    unscrambleString(scrambleChars(""));

    /**
     * Runs after every pattern field above is assigned, so each LabelSource receives the finished
     * strings. The pattern fields are public and non-final, but reassigning one later does not
     * touch the LabelSource already built, which holds the references passed here.
     */
    static
    {
        formats.put(ddMmYyHhMmKey, new LabelSource(ddMmYyHhMmPattern, ddMmYyHhMmShortPattern, ddMmYyHhMmKey));
        formats.put(ddMmYyKey, new LabelSource(ddMmYyPattern, ddMmYyShortPattern, ddMmYyKey));
        formats.put(ddMmmmmYyyyHhMmKey, new LabelSource(ddMmmmmYyyyHhMmPattern, ddMmmmmYyyyHhMmShortPattern, ddMmmmmYyyyHhMmKey));
        formats.put(ddMmmmmYyyyKey, new LabelSource(ddMmmmmYyyyPattern, ddMmmmmYyyyShortPattern, ddMmmmmYyyyKey));
        formats.put(ddMmmHhMmKey, new LabelSource(ddMmmHhMmPattern, ddMmmHhMmShortPattern, ddMmmHhMmKey));
        formats.put(ddMmmYyKey, new LabelSource(ddMmmYyPattern, ddMmmYyShortPattern, ddMmmYyKey));
        formats.put(ddMmmmmKey, new LabelSource(ddMmmmmPattern, ddMmmmmShortPattern, ddMmmmmKey));
        formats.put(ddMmmKey, new LabelSource(ddMmmPattern, ddMmmShortPattern, ddMmmKey));
        formats.put(eeeDdMmYyHhMmKey, new LabelSource(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmShortPattern, eeeDdMmYyHhMmKey));
        formats.put(eeeDdMmYyKey, new LabelSource(eeeDdMmYyPattern, eeeDdMmYyShortPattern, eeeDdMmYyKey));
        formats.put(eeeDdMmmYyKey, new LabelSource(eeeDdMmmYyPattern, eeeDdMmmYyShortPattern, eeeDdMmmYyKey));
        formats.put(eeeHhMmKey, new LabelSource(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmKey));
        formats.put(ddMmKey, new LabelSource(ddMmPattern, ddMmShortPattern, ddMmKey));
        formats.put(ddKey, new LabelSource(ddPattern, ddPattern, ddKey));
        formats.put(hhMmKey, new LabelSource(hhMmPattern, hhMmPattern, hhMmKey));
        formats.put(eeeDdMmmKey, new LabelSource(eeeDdMmmPattern, eeeDdMmmShortPattern, eeeDdMmmKey));
        formats.put(eeeDdMmKey, new LabelSource(eeeDdMmPattern, eeeDdMmShortPattern, eeeDdMmKey));
        formats.put(eeeDdKey, new LabelSource(eeeDdPattern, eeeDdPattern, eeeDdKey));
        formats.put(ddMmYyyyKey, new LabelSource(ddMmYyyyPattern, ddMmYyyyShortPattern, ddMmYyyyKey));
        formats.put(yyyyMmDdKey, new LabelSource(ddMmYyyyPattern, ddMmYyyyShortPattern, ddMmYyyyKey));
    }

    /** The date in the user's date format (the 007 tables' dates); "" for none. */
    public static String formatUserPattern(java.util.Date date)
    {
        // A null date yields the empty string instead of reaching SimpleDateFormat.
        if (date == null)
        {
            return "";
        }
        // A new formatter is built per call, so none is shared between threads. The pattern is
        // read from Preferences on each call, so a changed preference applies to the next call.
        return new java.text.SimpleDateFormat(com.brabeza.spv.prf.Preferences.dateFormat().getValue()).format(date);
    }

    /** The date in the user's date format (the 011 tables' name of {@link #formatUserPattern}); "" for none. */
    public static String formatDate(java.util.Date date)
    {
        // Same result as formatUserPattern, null handling included.
        return formatUserPattern(date);
    }

    /** The ordinal of the day-month-year order of the pattern (the 011 result page's name). */
    public static int parseDateOrder(String pattern)
    {
        // Passes the pattern unchanged to DateFormats.parseDateOrder.
        return DateFormats.parseDateOrder(pattern);
    }

    /** The short date format of the user's date order (the 007 forms' date fields). */
    public static java.text.SimpleDateFormat getDefaultFormat()
    {
        // The first date element from the preferences is resolved through format, and the result
        // becomes the SimpleDateFormat pattern. A fresh formatter is returned on each call, so
        // callers may change it freely.
        return new java.text.SimpleDateFormat(format(com.brabeza.spv.prf.Preferences.dateFormatFirstElement().getValue()));
    }

    /** The short date format of the user's date order (the 022 dialogs' name). */
    public static java.text.SimpleDateFormat getDateFormat()
    {
        return getDefaultFormat();
    }

    /** The date in the short date format of the user's date order (the 022 dialogs' name). */
    public static String formatDefault(java.util.Date date)
    {
        // Unlike formatUserPattern there is no null check; the date goes straight to the formatter
        // from getDateFormat.
        return getDateFormat().format(date);
    }

    static String format(String input)
    {
        // Looks up the entry for defaultFormatKey on each call; the static block registers that
        // key. defaultFormatKey is assigned last during initialisation, so this must not run from
        // an earlier static initialiser.
        return formats.get(DateFormats2.defaultFormatKey).resolve(input);
    }

    /**
     * Works on a fresh array from toCharArray, so the literal itself is untouched. A one-character
     * input is masked here and then XORed again at index 0 by unscrambleString, so it receives two
     * masks; longer inputs get only the second.
     */
    private static char[] scrambleChars(final String input)
    {
        final char[] charArray = input.toCharArray();

        // Only a single-character string gets its character masked here.
        if (charArray.length == 1)
        {
            charArray[0] = (char) (charArray[0] ^ '8');
        }

        return charArray;
    }

    private static String unscrambleString(final char[] charArray)
    {
        // Each character is XORed with one of five key characters chosen by its index modulo 5, so
        // the key repeats every five positions; index 7, for example, uses the key of index 2. The
        // array is changed in place.
        for (int length = charArray.length, index = 0; index < length; ++index)
        {
            final char c = charArray[index];
            char c2 = (char) 0;
            switch (index % 5)
            {
                case 0:
                {
                    c2 = '-';
                    break;
                }
                case 1:
                {
                    c2 = '>';
                    break;
                }
                case 2:
                {
                    c2 = 'Y';
                    break;
                }
                case 3:
                {
                    c2 = (char) '\u0015';
                    break;
                }
                default:
                {
                    c2 = (char) '8';
                    break;
                }
            }

            charArray[index] = (char) (c ^ c2);
        }

        // Interning makes equal decoded strings share one canonical instance.
        return new String(charArray).intern();
    }

    /**
     * ddMmYyKey comes from a method call, so this is not a constant expression. It is assigned
     * only when initialisation reaches this line, after the static block; format reads it at call
     * time.
     */
    private static final int defaultFormatKey = ddMmYyKey;
}
