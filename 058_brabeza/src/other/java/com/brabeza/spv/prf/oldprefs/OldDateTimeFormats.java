/*
 * Builds the table of date and time patterns that the old preference screens choose from, keyed by
 * SteelJDateFormat values, and formats dates with the pattern the user picked. Numeric patterns
 * embed the separator read from the DateFormatSeparator preference. That separator is read once at
 * class load and again in resetListFormats, so the public pattern fields and mapFormats share it.
 * Each map entry pairs a day-first and a month-first pattern. getDateFormat and getDefaultFormat
 * select one of them by the formatFirst string, while formatDate, formatShortDate and the
 * medium-date helpers read the DateFormatFormatFirst or DateFormat preferences themselves.
 */
package com.brabeza.spv.prf.oldprefs;

import com.brabeza.steelj.SteelJDateFormat;
import com.brabeza.steelj.SteelJDateOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class OldDateTimeFormats {
    /**
     * Holds one entry per format type. resetListFormats replaces entries by key using keys already
     * put in the static block, so the set of keys stays the same.
     */
    private static HashMap<Integer, OldDateTimeFormat> mapFormats = new HashMap<Integer, OldDateTimeFormat>();

    /**
     * This field must be read before any pattern field below, because static fields initialise in
     * textual order. The patterns built from it stay fixed until resetListFormats runs.
     */
    private static String DATE_FORMAT_SEPARATOR = OldUserPrefs.getUserPref("DateFormatSeparator");

    public static final int DD_MM_YY_HH_MM_VALUE = SteelJDateFormat.DD_MM_YY_HH_MM.getValue();
    /**
     * With separator "." this becomes "dd.MM.yy hh:mm a", where hh is the 12-hour clock and a adds
     * the AM/PM marker. The field is not final because resetListFormats rebuilds it.
     */
    public static String DATE_FORMAT_DAYS_DD_MM_YY_HH_MM = "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
    public static String DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM = "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
    
    public static final int DD_MM_YY_VALUE = SteelJDateFormat.DD_MM_YY.getValue();
    public static String DATE_FORMAT_DAYS_DD_MM_YY = "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy";
    public static String DATE_FORMAT_MONTHS_DD_MM_YY = "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy";

    public static final int DD_MMMMM_YYYY_HH_MM_VALUE = SteelJDateFormat.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * No separator is embedded here, since MMMMM prints the full month name. resetListFormats
     * therefore leaves these month-name patterns unchanged.
     */
    public static String DATE_FORMAT_DAYS_DD_MMMMM_YYYY_HH_MM = "dd MMMMM yyyy hh:mm a";
    public static String DATE_FORMAT_MONTHS_DD_MMMMM_YYYY_HH_MM = "MMMMM dd yyyy hh:mm a";

    public static final int DD_MMMMM_YYYY_VALUE = SteelJDateFormat.DD_MMMMM_YYYY.getValue();
    public static String DATE_FORMAT_DAYS_DD_MMMMM_YYYY = "dd MMMMM yyyy";
    public static String DATE_FORMAT_MONTHS_DD_MMMMM_YYYY = "MMMMM dd yyyy";

    public static final int DD_MMM_HH_MM_VALUE = SteelJDateFormat.DD_MMM_HH_MM.getValue();
    public static String DATE_FORMAT_DAYS_DD_MMM_HH_MM = "dd MMM hh:mm a";
    public static String DATE_FORMAT_MONTHS_DD_MMM_HH_MM = "MMM dd hh:mm a";

    public static final int DD_MMM_YY_VALUE = SteelJDateFormat.DD_MMM_YY.getValue();
    /**
     * Two single quotes in a SimpleDateFormat pattern print one literal apostrophe, so the year
     * shows as an apostrophe followed by two digits.
     */
    public static String DATE_FORMAT_DAYS_DD_MMM_YY = "dd MMM ''yy";
    public static String DATE_FORMAT_MONTHS_DD_MMM_YY = "MMM dd ''yy";

    public static final int DD_MMMMM_VALUE = SteelJDateFormat.DD_MMMMM.getValue();
    public static String DATE_FORMAT_DAYS_DD_MMMMM = "dd MMMMM";
    public static String DATE_FORMAT_MONTHS_DD_MMMMM = "MMMMM dd";

    public static final int DD_MMM_VALUE = SteelJDateFormat.DD_MMM.getValue();
    public static String DATE_FORMAT_DAYS_DD_MMM = "dd MMM";
    public static String DATE_FORMAT_MONTHS_DD_MMM = "MMM dd";

    public static final int EEE_DD_MM_YY_HH_MM_VALUE = SteelJDateFormat.EEE_DD_MM_YY_HH_MM.getValue();
    public static String DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM = "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
    public static String DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM = "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";

    public static final int EEE_DD_MM_YY_VALUE = SteelJDateFormat.EEE_DD_MM_YY.getValue();
    public static String DATE_FORMAT_DAYS_EEE_DD_MM_YY = "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy";
    public static String DATE_FORMAT_MONTHS_EEE_DD_MM_YY = "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy";

    public static final int EEE_DD_MMM_YY_VALUE = SteelJDateFormat.EEE_DD_MMM_YY.getValue();
    public static String DATE_FORMAT_DAYS_EEE_DD_MMM_YY = "EEE dd MMM ''yy";
    public static String DATE_FORMAT_MONTHS_EEE_DD_MMM_YY = "EEE MMM dd ''yy";

    public static final int EEE_HH_MM_VALUE = SteelJDateFormat.EEE_HH_MM.getValue();
    /**
     * There is only one pattern because no day and month pair exists to reorder. The map entry
     * passes it as both variants, as it does for the DD, HH_MM and EEE_DD types.
     */
    public static String DATE_FORMAT_EEE_HH_MM = "EEE hh:mm a";

    public static final int DD_MM_VALUE = SteelJDateFormat.DD_MM.getValue();
    public static String DATE_FORMAT_DAYS_DD_MM = "dd" + DATE_FORMAT_SEPARATOR + "MM";
    public static String DATE_FORMAT_MONTHS_DD_MM = "MM" + DATE_FORMAT_SEPARATOR + "dd";

    public static final int DD_VALUE = SteelJDateFormat.DD.getValue();
    public static String DATE_FORMAT_DD = "dd";

    public static final int HH_MM_VALUE = SteelJDateFormat.HH_MM.getValue();
    public static String DATE_FORMAT_HH_MM = "hh:mm a";

    public static final int EEE_DD_MMM_VALUE = SteelJDateFormat.EEE_DD_MMM.getValue();
    public static String DATE_FORMAT_DAYS_EEE_DD_MMM = "EEE dd MMM";
    public static String DATE_FORMAT_MONTHS_EE_DD_MMM = "EEE MMM dd";

    public static final int EEE_DD_MM_VALUE = SteelJDateFormat.EEE_DD_MM.getValue();
    public static String DATE_FORMAT_DAYS_EEE_DD_MM = "EEE dd" + DATE_FORMAT_SEPARATOR + "MM";
    public static String DATE_FORMAT_MONTHS_EEE_DD_MM = "EEE MM" + DATE_FORMAT_SEPARATOR + "dd";

    public static final int EEE_DD_VALUE = SteelJDateFormat.EEE_DD.getValue();
    public static String DATE_FORMAT_EEE_DD = "EEE dd";

    public static final int DD_MM_YYYY_VALUE = SteelJDateFormat.DD_MM_YYYY.getValue();
    public static String DATE_FORMAT_DAYS_DD_MM_YYYY = "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yyyy";
    public static String DATE_FORMAT_MONTHS_DD_MM_YYYY = "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yyyy";

    public static final int YYYY_MM_DD_VALUE = SteelJDateFormat.YYYY_MM_DD.getValue();
    public static String DATE_FORMAT_YYYY_MM_DD = "yyyy" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "dd";

    static {
        // This block runs after every field above is initialised, so each pattern already includes
        // the separator. Each entry is given the day-first pattern, the month-first pattern, and
        // the key again as its format type.
        mapFormats.put(DD_MM_YY_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM, DD_MM_YY_HH_MM_VALUE));
        mapFormats.put(DD_MM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY, DATE_FORMAT_MONTHS_DD_MM_YY, DD_MM_YY_VALUE));
        mapFormats.put(DD_MMMMM_YYYY_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM_YYYY_HH_MM, DATE_FORMAT_MONTHS_DD_MMMMM_YYYY_HH_MM, DD_MMMMM_YYYY_HH_MM_VALUE));
        mapFormats.put(DD_MMMMM_YYYY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM_YYYY, DATE_FORMAT_MONTHS_DD_MMMMM_YYYY, DD_MMMMM_YYYY_VALUE));
        mapFormats.put(DD_MMM_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMM_HH_MM, DATE_FORMAT_MONTHS_DD_MMM_HH_MM, DD_MMM_HH_MM_VALUE));
        mapFormats.put(DD_MMM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMM_YY, DATE_FORMAT_MONTHS_DD_MMM_YY, DD_MMM_YY_VALUE));
        mapFormats.put(DD_MMMMM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM, DATE_FORMAT_MONTHS_DD_MMMMM, DD_MMMMM_VALUE));
        mapFormats.put(DD_MMM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMM, DATE_FORMAT_MONTHS_DD_MMM, DD_MMM_VALUE));
        mapFormats.put(EEE_DD_MM_YY_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM, EEE_DD_MM_YY_HH_MM_VALUE));
        mapFormats.put(EEE_DD_MM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY, DATE_FORMAT_MONTHS_EEE_DD_MM_YY, EEE_DD_MM_YY_VALUE));
        mapFormats.put(EEE_DD_MMM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MMM_YY, DATE_FORMAT_MONTHS_EEE_DD_MMM_YY, EEE_DD_MMM_YY_VALUE));
        mapFormats.put(EEE_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_EEE_HH_MM, DATE_FORMAT_EEE_HH_MM, EEE_HH_MM_VALUE));
        mapFormats.put(DD_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM, DATE_FORMAT_MONTHS_DD_MM, DD_MM_VALUE));
        mapFormats.put(DD_VALUE, new OldDateTimeFormat(DATE_FORMAT_DD, DATE_FORMAT_DD, DD_VALUE));
        mapFormats.put(HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_HH_MM, DATE_FORMAT_HH_MM, HH_MM_VALUE));
        mapFormats.put(EEE_DD_MMM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MMM, DATE_FORMAT_MONTHS_EE_DD_MMM, EEE_DD_MMM_VALUE));
        mapFormats.put(EEE_DD_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM, DATE_FORMAT_MONTHS_EEE_DD_MM, EEE_DD_MM_VALUE));
        mapFormats.put(EEE_DD_VALUE, new OldDateTimeFormat(DATE_FORMAT_EEE_DD, DATE_FORMAT_EEE_DD, EEE_DD_VALUE));
        mapFormats.put(DD_MM_YYYY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
        mapFormats.put(YYYY_MM_DD_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
    }

    /**
     * Re-reads the separator and rebuilds only the patterns that embed it, reassigning the public
     * fields and replacing the matching map entries. Month-name, time-only and single-part
     * patterns keep their earlier values. Call this after the separator preference changes and
     * before reading patterns or matching a stored one.
     */
    static void resetListFormats() {
        DATE_FORMAT_SEPARATOR = OldUserPrefs.getUserPref("DateFormatSeparator");

        DATE_FORMAT_DAYS_DD_MM_YY_HH_MM = "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
        DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM = "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
        mapFormats.put(DD_MM_YY_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM, DD_MM_YY_HH_MM_VALUE));

        DATE_FORMAT_DAYS_DD_MM_YY = "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy";
        DATE_FORMAT_MONTHS_DD_MM_YY = "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy";
        mapFormats.put(DD_MM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY, DATE_FORMAT_MONTHS_DD_MM_YY, DD_MM_YY_VALUE));

        DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM = "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
        DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM = "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
        mapFormats.put(EEE_DD_MM_YY_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM, EEE_DD_MM_YY_HH_MM_VALUE));

        DATE_FORMAT_DAYS_EEE_DD_MM_YY = "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy";
        DATE_FORMAT_MONTHS_EEE_DD_MM_YY = "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy";
        mapFormats.put(EEE_DD_MM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY, DATE_FORMAT_MONTHS_EEE_DD_MM_YY, EEE_DD_MM_YY_VALUE));

        DATE_FORMAT_DAYS_DD_MM = "dd" + DATE_FORMAT_SEPARATOR + "MM";
        DATE_FORMAT_MONTHS_DD_MM = "MM" + DATE_FORMAT_SEPARATOR + "dd";
        mapFormats.put(DD_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM, DATE_FORMAT_MONTHS_DD_MM, DD_MM_VALUE));

        DATE_FORMAT_DAYS_EEE_DD_MM = "EEE dd" + DATE_FORMAT_SEPARATOR + "MM";
        DATE_FORMAT_MONTHS_EEE_DD_MM = "EEE MM" + DATE_FORMAT_SEPARATOR + "dd";
        mapFormats.put(EEE_DD_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM, DATE_FORMAT_MONTHS_EEE_DD_MM, EEE_DD_MM_VALUE));

        DATE_FORMAT_DAYS_DD_MM_YYYY = "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yyyy";
        DATE_FORMAT_MONTHS_DD_MM_YYYY = "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yyyy";
        mapFormats.put(DD_MM_YYYY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
        mapFormats.put(YYYY_MM_DD_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
    }

    /**
     * Looks up the type in mapFormats and lets the entry pick the pattern for formatFirst. An
     * unknown type returns the day-first two-digit-year field whatever formatFirst says; for
     * example, with separator "/" it returns "dd/MM/yy".
     */
    static String getDateFormat(int formatType, String formatFirst) {
        OldDateTimeFormat format = mapFormats.get(formatType);
        return (null != format) ? format.getDateFormat(formatFirst) : DATE_FORMAT_DAYS_DD_MM_YY;
    }

    /**
     * Refreshes the separator first so the samples match the current preference, then renders
     * currentDate once per map entry. The vector follows HashMap iteration order, which is
     * unspecified, so positions do not line up with the format constants.
     */
    static Vector<String> createDateFormatVector(Date currentDate, String formatFirst) {
        resetListFormats();

        Vector<String> dateFormats = new Vector<String>();
        for (OldDateTimeFormat dateTimeFormat : mapFormats.values())
            dateFormats.add(formatDate(currentDate, dateTimeFormat, formatFirst));
        return dateFormats;
    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
     * calls.
     */
    private static String formatDate(Date date, OldDateTimeFormat dateTimeFormat, String formatFirst) {
        return new SimpleDateFormat(dateTimeFormat.getDateFormat(formatFirst)).format(date);
    }

    /**
     * Compares the stored DateFormat pattern with each entry's pattern for the YEAR, DAYS and
     * MONTHS keys, and returns the format type of the first match in iteration order. That return
     * value is a SteelJDateFormat value, not a position in createDateFormatVector's list. Matching
     * uses the map as it stands, so a pattern stored with a separator other than the one last
     * loaded finds no entry.
     */
    static int getIndexFromDateFormat() {
        String strDateFormat = OldUserPrefs.getUserPref("DateFormat");
        for (OldDateTimeFormat dateFormat : mapFormats.values()) {
            if (strDateFormat.equals(dateFormat.getDateFormat("YEAR")) ||
                    strDateFormat.equals(dateFormat.getDateFormat("DAYS")) ||
                    strDateFormat.equals(dateFormat.getDateFormat("MONTHS")))
                return dateFormat.getFormatType();
        }
        // no known format matches the stored preference
        return -1;
    }

    /**
     * This field is initialised after the static block, but that causes no problem because
     * getDefaultFormat reads it only at call time.
     */
    private static final int DEFAULT_FORMAT_INDEX = DD_MM_YY_VALUE;

    /**
     * Returns the DD_MM_YY entry's pattern for formatFirst, built with whichever separator was
     * loaded last.
     */
    static String getDefaultFormat(String formatFirst) {
        OldDateTimeFormat format = mapFormats.get(DEFAULT_FORMAT_INDEX);
        return format.getDateFormat(formatFirst);
    }

    /**
     * Uses the stored DateFormat pattern directly without going through mapFormats.
     * SimpleDateFormat throws IllegalArgumentException if that string is not a valid pattern.
     */
    public static String formatDate(Date date) {
        String sformat = OldUserPrefs.getUserPref("DateFormat");
        SimpleDateFormat sdf = new SimpleDateFormat(sformat);
        return sdf.format(date);
    }

    /**
     * Always uses the two-digit-year DD_MM_YY type, ordered by the DateFormatFormatFirst
     * preference, regardless of the DateFormat the user chose.
     */
    public static String formatDateForTaskUpdate(Date date){
        String first = OldUserPrefs.getUserPref("DateFormatFormatFirst");
        SimpleDateFormat sdf = new SimpleDateFormat(getDateFormat(DD_MM_YY_VALUE, first));
        return sdf.format(date);
    }

    /**
     * Works the same way as the task-update format but uses the DD_MM type, so the year is
     * dropped.
     */
    public static String formatShortDate(Date date) {
        String first = OldUserPrefs.getUserPref("DateFormatFormatFirst");
        SimpleDateFormat sdf = new SimpleDateFormat(getDateFormat(DD_MM_VALUE, first));        
        return sdf.format(date);
    }

    /**
     * Returns a new formatter on every call. Because SimpleDateFormat holds mutable parsing and
     * formatting state, each caller gets its own instance.
     */
    public static SimpleDateFormat getMediumDateFormat() {
        String first = OldUserPrefs.getUserPref("DateFormatFormatFirst");
        return new SimpleDateFormat(getDateFormat(DD_MM_YY_VALUE, first));
    }

    public static String formatMediumDate(Date date) {
        return getMediumDateFormat().format(date);
    }

    /**
     * Maps "DAYS" to DMY and "MONTHS" to MDY, and every other string, including "YEAR", to YMD.
     * The comparison is case-sensitive, and a null argument throws NullPointerException.
     */
    public static SteelJDateOrder getDateOrder(String formatFirst) {
        if (formatFirst.equals("DAYS"))
            return SteelJDateOrder.DMY;
        else if (formatFirst.equals("MONTHS"))
            return SteelJDateOrder.MDY;
        else
            return SteelJDateOrder.YMD;

    }
}
