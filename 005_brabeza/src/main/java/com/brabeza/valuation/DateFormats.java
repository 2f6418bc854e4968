package com.brabeza.valuation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import com.brabeza.spv.prf.Preferences;

/**
 * The date formats the valuation version's settings dialog offers: those of the ui version's
 * {@link com.brabeza.ui.DateFormats}, one list for days first and one for months first (monthsFirst).
 */
public class DateFormats {

    /** The formats of the list, in the order the dialog shows them. */
    private static final int[] KEYS = {
        com.brabeza.ui.DateFormats.keyDdMmYyHhMm, com.brabeza.ui.DateFormats.keyDdMmYy,
        com.brabeza.ui.DateFormats.keyDdMmmmmYyyyHhMm, com.brabeza.ui.DateFormats.keyDdMmmmmYyyy,
        com.brabeza.ui.DateFormats.keyDdMmmHhMm, com.brabeza.ui.DateFormats.keyDdMmmYy,
        com.brabeza.ui.DateFormats.keyDdMmmmm, com.brabeza.ui.DateFormats.keyDdMmm,
        com.brabeza.ui.DateFormats.keyEeeDdMmYyHhMm, com.brabeza.ui.DateFormats.keyEeeDdMmYy,
        com.brabeza.ui.DateFormats.keyEeeDdMmmYy, com.brabeza.ui.DateFormats.keyEeeHhMm,
        com.brabeza.ui.DateFormats.keyDdMm, com.brabeza.ui.DateFormats.keyDd,
        com.brabeza.ui.DateFormats.keyHhMm, com.brabeza.ui.DateFormats.keyEeeDdMmm,
        com.brabeza.ui.DateFormats.keyEeeDdMm, com.brabeza.ui.DateFormats.keyEeeDd,
        com.brabeza.ui.DateFormats.keyDdMmYyyy
    };

    private DateFormats() {
    }

    private static String order(boolean monthsFirst) {
        return monthsFirst ? Preferences.MONTHS : Preferences.DAYS;
    }

    /** The format dates are read and written with. */
    public static SimpleDateFormat getDateFormat() {
        return com.brabeza.ui.DateFormats.createShortFormat();
    }

    /** The pattern of the default format. */
    public static String getFormat(boolean monthsFirst) {
        return com.brabeza.ui.DateFormats.defaultPattern(order(monthsFirst));
    }

    public static String defaultName(boolean monthsFirst) {
        return getFormat(monthsFirst);
    }

    /** The pattern of the format at this place of the list (the default one for another place). */
    public static String formatAt(int index, boolean monthsFirst) {
        if (index < 0 || index >= KEYS.length) {
            return getFormat(monthsFirst);
        }
        return com.brabeza.ui.DateFormats.formatPattern(KEYS[index], order(monthsFirst));
    }

    /** The date written in each format of the list. */
    public static Vector<String> listFormats(Date date, boolean monthsFirst) {
        Vector<String> samples = new Vector<String>();
        for (int i = 0; i < KEYS.length; i++) {
            samples.add(new SimpleDateFormat(formatAt(i, monthsFirst)).format(date));
        }
        return samples;
    }

    /** The place of the pattern in the list (days or months first), or -1. */
    public static int indexOf(String pattern) {
        for (int i = 0; i < KEYS.length; i++) {
            if (formatAt(i, false).equals(pattern) || formatAt(i, true).equals(pattern)) {
                return i;
            }
        }
        return -1;
    }
}
