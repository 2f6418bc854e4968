/*
 * Builds a table of date and time patterns for SimpleDateFormat, keyed by SteelJDateFormat integer
 * values. Each entry holds a day-first and a month-first variant, and an element string such as
 * "DAYS" or "MONTHS" picks between them. The static block fills the table at class load using the
 * separator preference, and resetListFormats rebuilds the entries that contain the separator.
 * createDateFormatVector renders one sample date per entry in the table's iteration order, and
 * getIndexFromDateFormat and getFormatTypeAt map between positions in that list and stored
 * patterns or types. The public helpers format dates either with the stored pattern preference or
 * with a table entry picked by the first-element preference.
 */
package com.brabeza.spv.prf;

import com.brabeza.steelj.SteelJDateFormat;
import com.brabeza.steelj.SteelJDateOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * To add a new date format do the following:
 * 1. Add a new SteelJDateFormat value
 * 2. Add the support code to the rule on the DateTimeFormats class:
 * - public formatDateFor static method
 * - getDateFormat method
 */
public class DateTimeFormats
{
    // Format lists maps
    private static HashMap<Integer, DateTimeFormat> mapFormats = new HashMap<Integer, DateTimeFormat>();

    /**
     * Read once when the class loads, so Preferences must already answer at that point. Only the
     * numeric patterns embed it, and resetListFormats reads it again; with a separator of "-", the
     * day-first DD_MM_YY pattern becomes "dd-MM-yy".
     */
    private static String DATE_FORMAT_SEPARATOR = Preferences.dateFormatSeparator().getValue();

    public static final int DD_MM_YY_HH_MM_VALUE = SteelJDateFormat.DD_MM_YY_HH_MM.getValue();
    /**
     * Each type has a DAYS pattern with the day before the month and a MONTHS pattern with the
     * month first. "hh:mm a" is a 12-hour clock with an AM/PM marker. These fields are not final
     * because resetListFormats reassigns them.
     */
    public static String DATE_FORMAT_DAYS_DD_MM_YY_HH_MM =
            "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
    public static String DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM =
            "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";

    public static final int DD_MM_YY_VALUE = SteelJDateFormat.DD_MM_YY.getValue();
    public static String DATE_FORMAT_DAYS_DD_MM_YY =
            "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy";
    public static String DATE_FORMAT_MONTHS_DD_MM_YY =
            "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy";

    public static final int DD_MMMMM_YYYY_HH_MM_VALUE = SteelJDateFormat.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Four or more M letters make SimpleDateFormat print the full month name. These word-based
     * patterns hold no separator, so resetListFormats leaves them as built.
     */
    public static String DATE_FORMAT_DAYS_DD_MMMMM_YYYY_HH_MM =
            "dd MMMMM yyyy hh:mm a";
    public static String DATE_FORMAT_MONTHS_DD_MMMMM_YYYY_HH_MM =
            "MMMMM dd yyyy hh:mm a";

    public static final int DD_MMMMM_YYYY_VALUE = SteelJDateFormat.DD_MMMMM_YYYY.getValue();
    public static String DATE_FORMAT_DAYS_DD_MMMMM_YYYY =
            "dd MMMMM yyyy";
    public static String DATE_FORMAT_MONTHS_DD_MMMMM_YYYY =
            "MMMMM dd yyyy";

    public static final int DD_MMM_HH_MM_VALUE = SteelJDateFormat.DD_MMM_HH_MM.getValue();
    public static String DATE_FORMAT_DAYS_DD_MMM_HH_MM = "dd MMM hh:mm a";
    public static String DATE_FORMAT_MONTHS_DD_MMM_HH_MM = "MMM dd hh:mm a";

    public static final int DD_MMM_YY_VALUE = SteelJDateFormat.DD_MMM_YY.getValue();
    /**
     * Two single quotes print one literal apostrophe, so the year shows as an apostrophe followed
     * by two digits.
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
    public static String DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM =
            "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
    public static String DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM =
            "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";

    public static final int EEE_DD_MM_YY_VALUE = SteelJDateFormat.EEE_DD_MM_YY.getValue();
    public static String DATE_FORMAT_DAYS_EEE_DD_MM_YY =
            "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy";
    public static String DATE_FORMAT_MONTHS_EEE_DD_MM_YY =
            "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy";

    public static final int EEE_DD_MMM_YY_VALUE = SteelJDateFormat.EEE_DD_MMM_YY.getValue();
    public static String DATE_FORMAT_DAYS_EEE_DD_MMM_YY = "EEE dd MMM ''yy";
    public static String DATE_FORMAT_MONTHS_EEE_DD_MMM_YY = "EEE MMM dd ''yy";

    public static final int EEE_HH_MM_VALUE = SteelJDateFormat.EEE_HH_MM.getValue();
    /**
     * Types with no day/month order are registered with the same string for both variants, so the
     * element makes no difference to them.
     */
    public static String DATE_FORMAT_EEE_HH_MM = "EEE hh:mm a";

    public static final int DD_MM_VALUE = SteelJDateFormat.DD_MM.getValue();
    public static String DATE_FORMAT_DAYS_DD_MM =
            "dd" + DATE_FORMAT_SEPARATOR + "MM";
    public static String DATE_FORMAT_MONTHS_DD_MM =
            "MM" + DATE_FORMAT_SEPARATOR + "dd";

    public static final int DD_VALUE = SteelJDateFormat.DD.getValue();
    public static String DATE_FORMAT_DD =
            "dd";

    public static final int HH_MM_VALUE = SteelJDateFormat.HH_MM.getValue();
    public static String DATE_FORMAT_HH_MM =
            "hh:mm a";

    public static final int EEE_DD_MMM_VALUE = SteelJDateFormat.EEE_DD_MMM.getValue();
    public static String DATE_FORMAT_DAYS_EEE_DD_MMM =
            "EEE dd MMM";
    public static String DATE_FORMAT_MONTHS_EE_DD_MMM =
            "EEE MMM dd";

    public static final int EEE_DD_MM_VALUE = SteelJDateFormat.EEE_DD_MM.getValue();
    public static String DATE_FORMAT_DAYS_EEE_DD_MM =
            "EEE dd" + DATE_FORMAT_SEPARATOR + "MM";
    public static String DATE_FORMAT_MONTHS_EEE_DD_MM =
            "EEE MM" + DATE_FORMAT_SEPARATOR + "dd";

    public static final int EEE_DD_VALUE = SteelJDateFormat.EEE_DD.getValue();
    public static String DATE_FORMAT_EEE_DD =
            "EEE dd";

    public static final int DD_MM_YYYY_VALUE = SteelJDateFormat.DD_MM_YYYY.getValue();
    public static String DATE_FORMAT_DAYS_DD_MM_YYYY =
            "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yyyy";
    public static String DATE_FORMAT_MONTHS_DD_MM_YYYY =
            "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yyyy";

    public static final int YYYY_MM_DD_VALUE = SteelJDateFormat.YYYY_MM_DD.getValue();
    public static String DATE_FORMAT_YYYY_MM_DD =
            "yyyy" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "dd";

    static {
        // Each DateTimeFormat also carries its type, which getFormatTypeAt returns. The order of
        // these puts does not fix list order, because a HashMap iterates by key hash, not by
        // insertion.
        mapFormats.put(
                DD_MM_YY_HH_MM_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM,
                        DD_MM_YY_HH_MM_VALUE));
        mapFormats.put(
                DD_MM_YY_VALUE, 
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY, DATE_FORMAT_MONTHS_DD_MM_YY, DD_MM_YY_VALUE));
        mapFormats.put(
                DD_MMMMM_YYYY_HH_MM_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM_YYYY_HH_MM, DATE_FORMAT_MONTHS_DD_MMMMM_YYYY_HH_MM,
                        DD_MMMMM_YYYY_HH_MM_VALUE));
        mapFormats.put(
                DD_MMMMM_YYYY_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM_YYYY, DATE_FORMAT_MONTHS_DD_MMMMM_YYYY,
                        DD_MMMMM_YYYY_VALUE));
        mapFormats.put(
                DD_MMM_HH_MM_VALUE, 
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMM_HH_MM, DATE_FORMAT_MONTHS_DD_MMM_HH_MM, DD_MMM_HH_MM_VALUE));
        mapFormats.put(
                DD_MMM_YY_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMM_YY, DATE_FORMAT_MONTHS_DD_MMM_YY, DD_MMM_YY_VALUE));

        mapFormats.put(
                DD_MMMMM_VALUE, 
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM, DATE_FORMAT_MONTHS_DD_MMMMM, DD_MMMMM_VALUE));
        mapFormats.put(
                DD_MMM_VALUE, 
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMM, DATE_FORMAT_MONTHS_DD_MMM, DD_MMM_VALUE));

        mapFormats.put(
                EEE_DD_MM_YY_HH_MM_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM,
                        EEE_DD_MM_YY_HH_MM_VALUE));
        mapFormats.put(
                EEE_DD_MM_YY_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY, DATE_FORMAT_MONTHS_EEE_DD_MM_YY,
                        EEE_DD_MM_YY_VALUE));
        mapFormats.put(
                EEE_DD_MMM_YY_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MMM_YY, DATE_FORMAT_MONTHS_EEE_DD_MMM_YY,
                        EEE_DD_MMM_YY_VALUE));

        mapFormats.put(
                EEE_HH_MM_VALUE,
                new DateTimeFormat(DATE_FORMAT_EEE_HH_MM, DATE_FORMAT_EEE_HH_MM, EEE_HH_MM_VALUE));

        mapFormats.put(
                DD_MM_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM, DATE_FORMAT_MONTHS_DD_MM, DD_MM_VALUE));

        mapFormats.put(
                DD_VALUE,
                new DateTimeFormat(DATE_FORMAT_DD, DATE_FORMAT_DD, DD_VALUE));

        mapFormats.put(
                HH_MM_VALUE,
                new DateTimeFormat(DATE_FORMAT_HH_MM, DATE_FORMAT_HH_MM, HH_MM_VALUE));

        mapFormats.put(
                EEE_DD_MMM_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MMM, DATE_FORMAT_MONTHS_EE_DD_MMM, EEE_DD_MMM_VALUE));
        mapFormats.put(
                EEE_DD_MM_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM, DATE_FORMAT_MONTHS_EEE_DD_MM, EEE_DD_MM_VALUE));

        mapFormats.put(
                EEE_DD_VALUE,
                new DateTimeFormat(DATE_FORMAT_EEE_DD, DATE_FORMAT_EEE_DD, EEE_DD_VALUE));

        // The next entry reuses these same patterns and records DD_MM_YYYY_VALUE as its type.
        // getFormatTypeAt therefore reports DD_MM_YYYY_VALUE at the YYYY_MM_DD position, and the
        // list formats the date with the same patterns twice.
        mapFormats.put(
                DD_MM_YYYY_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
        // YYYY_MM_DD is mapped onto the DD_MM_YYYY formats
        mapFormats.put(
                YYYY_MM_DD_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
    }

    /**
     * Reads the separator again and rebuilds only the map entries whose patterns contain it,
     * reassigning the public pattern fields as well. Putting under keys that already exist
     * replaces values without adding keys, so iteration order, and with it every list position,
     * stays the same.
     */
    static void resetListFormats()
    {
        DATE_FORMAT_SEPARATOR = Preferences.dateFormatSeparator().getValue();

        // Each field is rebuilt before its put, because the DateTimeFormat is constructed from the
        // field's current value.
        DATE_FORMAT_DAYS_DD_MM_YY_HH_MM =
                "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
        DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM =
                "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
        mapFormats.put(
                DD_MM_YY_HH_MM_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM,
                        DD_MM_YY_HH_MM_VALUE));

        DATE_FORMAT_DAYS_DD_MM_YY =
                "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy";
        DATE_FORMAT_MONTHS_DD_MM_YY =
                "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy";
        mapFormats.put(
                DD_MM_YY_VALUE, 
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY, DATE_FORMAT_MONTHS_DD_MM_YY, DD_MM_YY_VALUE));

        DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM =
                "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";
        DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM =
                "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy hh:mm a";

        mapFormats.put(
                EEE_DD_MM_YY_HH_MM_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM,
                        EEE_DD_MM_YY_HH_MM_VALUE));

        DATE_FORMAT_DAYS_EEE_DD_MM_YY =
                "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy";
        DATE_FORMAT_MONTHS_EEE_DD_MM_YY =
                "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy";
        mapFormats.put(
                EEE_DD_MM_YY_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY, DATE_FORMAT_MONTHS_EEE_DD_MM_YY,
                        EEE_DD_MM_YY_VALUE));

        DATE_FORMAT_DAYS_DD_MM =
                "dd" + DATE_FORMAT_SEPARATOR + "MM";
        DATE_FORMAT_MONTHS_DD_MM =
                "MM" + DATE_FORMAT_SEPARATOR + "dd";
        mapFormats.put(
                DD_MM_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM, DATE_FORMAT_MONTHS_DD_MM, DD_MM_VALUE));

        DATE_FORMAT_DAYS_EEE_DD_MM =
                "EEE dd" + DATE_FORMAT_SEPARATOR + "MM";
        DATE_FORMAT_MONTHS_EEE_DD_MM =
                "EEE MM" + DATE_FORMAT_SEPARATOR + "dd";
        mapFormats.put(
                EEE_DD_MM_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM, DATE_FORMAT_MONTHS_EEE_DD_MM, EEE_DD_MM_VALUE));

        DATE_FORMAT_DAYS_DD_MM_YYYY =
                "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yyyy";
        DATE_FORMAT_MONTHS_DD_MM_YYYY =
                "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yyyy";
        mapFormats.put(
                DD_MM_YYYY_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
        // As in the static block, YYYY_MM_DD gets the day-month-year patterns with
        // DD_MM_YYYY_VALUE as its stored type.
        mapFormats.put(
                YYYY_MM_DD_VALUE,
                new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
    }

    /**
     * Looks up the type and lets the DateTimeFormat choose the variant for inElement. A type
     * missing from the map falls back to the day-first DD_MM_YY pattern whatever the element, so
     * an unknown type with "MONTHS" still gets day-first. It does not reset, so it returns
     * patterns built at the last reset or at class load.
     */
    static String getDateFormat(int inFormatType, String inElement)
    {
        String format;
        
        DateTimeFormat dateTimeFormat = mapFormats.get(inFormatType);
        if (null != dateTimeFormat) {
            format = dateTimeFormat.getDateFormat(inElement);
        } else {
            format = DATE_FORMAT_DAYS_DD_MM_YY;
        }

        return format;
    }

    /**
     * Returns one formatted sample of inDate per map entry, in iteration order. A position in this
     * list is the index that getIndexFromDateFormat returns and getFormatTypeAt accepts.
     */
    static Vector<String> createDateFormatVector(Date inDate, String inElement) {
        // Since the separator may be changed on the fly as another UI element
        // is changed, we need to reset this list of formats
        resetListFormats();
        
        Vector<String> formats = new Vector<String>();

        for (Iterator iter = mapFormats.values().iterator(); iter.hasNext();)
        {
            DateTimeFormat dateFormat = (DateTimeFormat) iter.next();
            formats.add(formatDate(inDate, dateFormat, inElement));
        }
        
        return formats;
    }

    private static String formatDate(final Date inDate, final DateTimeFormat inDateFormat, final String inElement)
    {
        String stringDate = null;
        // A new SimpleDateFormat is made on each call, so no formatter state is shared between
        // calls. An invalid pattern makes the constructor throw IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(inDateFormat.getDateFormat(inElement));
        stringDate = format.format(inDate);
        return stringDate;
    }

    /**
     * Returns the position of the stored preference in createDateFormatVector's list, or -1 when
     * it matches no pattern. A match on the YEAR, DAYS or MONTHS variant counts, and the first
     * match in HashMap order wins.
     */
    static int getIndexFromDateFormat() {
        int index = 0;
        String dateFormat = Preferences.dateFormat().getValue();
        // index advances in the loop update, so it counts every entry passed. It equals that
        // entry's position in createDateFormatVector's list as long as no keys were added in
        // between.
        for (Iterator keys = mapFormats.values().iterator(); keys.hasNext(); index++) {
            DateTimeFormat dtFormat = (DateTimeFormat)keys.next();
            // The stored preference is compared as an exact pattern string, and no reset happens
            // here. A pattern saved with a different separator than the one last read therefore
            // matches nothing, and the method returns -1.
            if (dateFormat.equals(dtFormat.getDateFormat("YEAR"))
                    || dateFormat.equals(dtFormat.getDateFormat("DAYS"))
                    || dateFormat.equals(dtFormat.getDateFormat("MONTHS"))
            ) {
                return index;
            }
        }
        return -1;
    }

    /**
     * The format type of the entry at this position of createDateFormatVector's list. Positions
     * and types differ after the types the map leaves out (DD_WWW, DD_WWW_YY_HH_MM).
     */
    static int getFormatTypeAt(int index) {
        // Copies the values into an array on each call, in the same iteration order as
        // createDateFormatVector. An index outside 0 to size minus one throws
        // ArrayIndexOutOfBoundsException, and that includes the -1 that getIndexFromDateFormat can
        // return.
        return ((DateTimeFormat) mapFormats.values().toArray()[index]).getFormatType();
    }

    static String getDefaultFormat(String inElement) {
        String defaultFormat = null;

        // DEFAULT_FORMAT_INDEX is a map key (the DD_MM_YY type), not a list position, so this
        // returns the DD_MM_YY pattern for the element.
        defaultFormat = mapFormats.get(DEFAULT_FORMAT_INDEX).getDateFormat(inElement);

        return defaultFormat;
    }

    /**
     * Assigned in textual order after the static block, so it holds its value only once class
     * initialization has finished.
     */
    private static final int DEFAULT_FORMAT_INDEX = DD_MM_YY_VALUE;
    
    /**
     * Uses the stored pattern preference directly instead of the map, so any valid pattern works
     * even if it matches no entry.
     */
    public static String formatDate(Date inDate) {
        String formattedString = "";
        String format = Preferences.dateFormat().getValue();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        formattedString = simpleDateFormat.format(inDate);
        return formattedString;
    }

    /**
     * Always uses the DD_MM_YY type, with the variant taken from the first-element preference.
     */
    public static String formatDateForTaskUpdate(Date inDate) {
        String formattedString = "";
        String firstElement = Preferences.dateFormatFirstElement().getValue();
        String format = getDateFormat(DD_MM_YY_VALUE, firstElement);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        formattedString = simpleDateFormat.format(inDate);
        return formattedString;
    }

    /**
     * The same lookup with the DD_MM type, which gives day and month only.
     */
    public static String formatShortDate(Date inDate) {
        String firstElement = Preferences.dateFormatFirstElement().getValue();
        String format = getDateFormat(DD_MM_VALUE, firstElement);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(inDate);
    }

    /**
     * Returns a new formatter on each call, so a caller can keep or configure it without affecting
     * other callers.
     */
    public static SimpleDateFormat getMediumDateFormat() {
        String firstElement = Preferences.dateFormatFirstElement().getValue();
        String format = getDateFormat(DD_MM_YY_VALUE, firstElement);
        return new SimpleDateFormat(format);
    }

    public static String formatMediumDate(Date inDate) {
        return getMediumDateFormat().format(inDate);
    }

    /**
     * Any element other than "DAYS" or "MONTHS" yields YMD. A null element throws
     * NullPointerException because equals is called on it.
     */
    public static SteelJDateOrder getDateOrder(String firstElement) {
        if (firstElement.equals("DAYS")) {
            return SteelJDateOrder.DMY;
        } else if (firstElement.equals("MONTHS")) {
            return SteelJDateOrder.MDY;
        } else {
            return SteelJDateOrder.YMD;
        }
    }
}
