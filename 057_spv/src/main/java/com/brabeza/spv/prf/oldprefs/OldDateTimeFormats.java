/*
 * Builds and serves SimpleDateFormat pattern strings for a fixed set of format types, each keyed
 * by an integer taken from SteelJDateFormat and holding a day-first and a month-first pattern.
 * Patterns with numeric day and month parts are joined by a separator read from user preferences
 * when the class loads, and resetListFormats rereads that separator and rebuilds just those
 * entries. Callers ask for a pattern by format type plus a "formatFirst" string, or let the stored
 * preferences decide, and the public helpers build a new SimpleDateFormat from the result on each
 * call. All state is static and shared: resetListFormats reassigns the public pattern fields and
 * replaces map entries in place, and createDateFormatVector runs it before listing sample strings.
 */
package com.brabeza.spv.prf.oldprefs;

import com.brabeza.steelj.SteelJDateFormat;
import com.brabeza.steelj.SteelJDateOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Holds only static members; format types are the integer values of SteelJDateFormat constants,
 * and each maps to one OldDateTimeFormat entry that knows its day-first and month-first patterns.
 */
public class OldDateTimeFormats
{
    /**
     * Keyed by format-type value; a HashMap does not keep insertion order, so any loop over
     * values() sees entries in an unspecified order, which decides both the order of sample
     * strings and which entry wins a pattern match.
     */
    private static HashMap<Integer, OldDateTimeFormat> mapFormats = new HashMap<Integer, OldDateTimeFormat>();
    // Date format separator from prefs
    private static String DATE_FORMAT_SEPARATOR = OldUserPrefs.getUserPref("DateFormatSeparator");

    // Date constants
    public static final int DD_MM_YY_HH_MM_VALUE = SteelJDateFormat.DD_MM_YY_HH_MM.getValue();
    /**
     * Static fields initialize top to bottom, so the separator above is already loaded here; with
     * separator "-" this day-first pattern reads "dd-MM-yy hh:mm a", where hh is the 12-hour clock
     * (01 to 12) and a adds the AM/PM marker.
     */
    public static String DATE_FORMAT_DAYS_DD_MM_YY_HH_MM = "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR +
            "yy hh:mm a";
    /**
     * Month-first counterpart of the pattern above, with day and month swapped; with separator "-"
     * it reads "MM-dd-yy hh:mm a".
     */
    public static String DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM = "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR +
            "yy hh:mm a";
    public static final int DD_MM_YY_VALUE = SteelJDateFormat.DD_MM_YY.getValue();
    public static String DATE_FORMAT_DAYS_DD_MM_YY = "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy";
    public static String DATE_FORMAT_MONTHS_DD_MM_YY = "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy";
    public static final int DD_MMMMM_YYYY_HH_MM_VALUE = SteelJDateFormat.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Four or more M letters make SimpleDateFormat print the full month name; patterns built only
     * with spaces do not depend on the separator, so resetListFormats leaves them untouched.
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
     * In a SimpleDateFormat pattern two single quotes stand for one literal apostrophe, so the
     * year prints as an apostrophe followed by two digits.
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
    public static String DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM = "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR +
            "yy hh:mm a";
    public static String DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM = "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR +
            "yy hh:mm a";
    public static final int EEE_DD_MM_YY_VALUE = SteelJDateFormat.EEE_DD_MM_YY.getValue();
    public static String DATE_FORMAT_DAYS_EEE_DD_MM_YY = "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR +
            "yy";
    public static String DATE_FORMAT_MONTHS_EEE_DD_MM_YY = "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR +
            "yy";
    public static final int EEE_DD_MMM_YY_VALUE = SteelJDateFormat.EEE_DD_MMM_YY.getValue();
    public static String DATE_FORMAT_DAYS_EEE_DD_MMM_YY = "EEE dd MMM ''yy";
    public static String DATE_FORMAT_MONTHS_EEE_DD_MMM_YY = "EEE MMM dd ''yy";
    public static final int EEE_HH_MM_VALUE = SteelJDateFormat.EEE_HH_MM.getValue();
    /**
     * EEE prints the abbreviated weekday name; this pattern has no day or month part, so one
     * string serves both orders.
     */
    public static String DATE_FORMAT_EEE_HH_MM = "EEE hh:mm a";
    public static final int DD_MM_VALUE = SteelJDateFormat.DD_MM.getValue();
    public static String DATE_FORMAT_DAYS_DD_MM = "dd" + DATE_FORMAT_SEPARATOR + "MM";
    public static String DATE_FORMAT_MONTHS_DD_MM = "MM" + DATE_FORMAT_SEPARATOR + "dd";
    public static final int DD_VALUE = SteelJDateFormat.DD.getValue();
    public static String DATE_FORMAT_DD = "dd";
    public static final int HH_MM_VALUE = SteelJDateFormat.HH_MM.getValue();
    /**
     * Time only, on the 12-hour clock with AM/PM marker; like DATE_FORMAT_DD it is used for both
     * orders in the map.
     */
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
    public static String DATE_FORMAT_DAYS_DD_MM_YYYY = "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR +
            "yyyy";
    public static String DATE_FORMAT_MONTHS_DD_MM_YYYY = "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR +
            "yyyy";
    public static final int YYYY_MM_DD_VALUE = SteelJDateFormat.YYYY_MM_DD.getValue();
    public static String DATE_FORMAT_YYYY_MM_DD = "yyyy" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "dd";

    // default format
    private static final int DEFAULT_FORMAT_INDEX = OldDateTimeFormats.DD_MM_YY_VALUE;

    /**
     * Runs once at class load, after every static field initializer above it, so each pattern
     * already contains the separator read at that point. Each put passes the type value both as
     * key and into the entry, so getFormatType can report the key back; a put with an equal key
     * would replace the earlier entry.
     */
    static
    {
        mapFormats.put(DD_MM_YY_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY_HH_MM,
                                                                DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM,
                                                                DD_MM_YY_HH_MM_VALUE));

        mapFormats.put(DD_MM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY,
                                                                DATE_FORMAT_MONTHS_DD_MM_YY,
                                                                DD_MM_YY_VALUE));

        mapFormats.put(DD_MMMMM_YYYY_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM_YYYY_HH_MM,
                                                                DATE_FORMAT_MONTHS_DD_MMMMM_YYYY_HH_MM,
                                                                DD_MMMMM_YYYY_HH_MM_VALUE));
        mapFormats.put(DD_MMMMM_YYYY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM_YYYY,
                                                                DATE_FORMAT_MONTHS_DD_MMMMM_YYYY,
                                                                DD_MMMMM_YYYY_VALUE));

        mapFormats.put(DD_MMM_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMM_HH_MM,
                                                                DATE_FORMAT_MONTHS_DD_MMM_HH_MM,
                                                                DD_MMM_HH_MM_VALUE));
        mapFormats.put(DD_MMM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMM_YY,
                                                                DATE_FORMAT_MONTHS_DD_MMM_YY,
                                                                DD_MMM_YY_VALUE));
        mapFormats.put(DD_MMMMM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM,
                                                                DATE_FORMAT_MONTHS_DD_MMMMM,
                                                                DD_MMMMM_VALUE));

        mapFormats.put(DD_MMM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MMM,
                                                                DATE_FORMAT_MONTHS_DD_MMM,
                                                                DD_MMM_VALUE));

        mapFormats.put(EEE_DD_MM_YY_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM,
                                                                DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM,
                                                                EEE_DD_MM_YY_HH_MM_VALUE));
        mapFormats.put(EEE_DD_MM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY,
                                                                DATE_FORMAT_MONTHS_EEE_DD_MM_YY,
                                                                EEE_DD_MM_YY_VALUE));
        mapFormats.put(EEE_DD_MMM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MMM_YY,
                                                                DATE_FORMAT_MONTHS_EEE_DD_MMM_YY,
                                                                EEE_DD_MMM_YY_VALUE));

        // Same string in both slots because the pattern has no day-versus-month order to choose.
        mapFormats.put(EEE_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_EEE_HH_MM,
                                                                DATE_FORMAT_EEE_HH_MM,
                                                                EEE_HH_MM_VALUE));

        mapFormats.put(DD_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM,
                                                                DATE_FORMAT_MONTHS_DD_MM,
                                                                DD_MM_VALUE));

        mapFormats.put(DD_VALUE, new OldDateTimeFormat(DATE_FORMAT_DD,
                                                                DATE_FORMAT_DD,
                                                                DD_VALUE));

        mapFormats.put(HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_HH_MM,
                                                                DATE_FORMAT_HH_MM,
                                                                HH_MM_VALUE));

        mapFormats.put(EEE_DD_MMM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MMM,
                                                                DATE_FORMAT_MONTHS_EE_DD_MMM,
                                                                EEE_DD_MMM_VALUE));

        mapFormats.put(EEE_DD_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM,
                                                                DATE_FORMAT_MONTHS_EEE_DD_MM,
                                                                EEE_DD_MM_VALUE));
        mapFormats.put(EEE_DD_VALUE, new OldDateTimeFormat(DATE_FORMAT_EEE_DD,
                                                                DATE_FORMAT_EEE_DD,
                                                                EEE_DD_VALUE));
        
        mapFormats.put(DD_MM_YYYY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY,
                                                                DATE_FORMAT_MONTHS_DD_MM_YYYY,
                                                                DD_MM_YYYY_VALUE));

        // Stored under YYYY_MM_DD_VALUE but built from the same day/month patterns and type value
        // as the entry above, so a lookup by either key yields the same patterns and getFormatType
        // on this entry returns DD_MM_YYYY_VALUE.
        mapFormats.put(YYYY_MM_DD_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY,
                                                                DATE_FORMAT_MONTHS_DD_MM_YYYY,
                                                                DD_MM_YYYY_VALUE));
    }

    /**
     * Reset all date formats
     */
    static void resetListFormats()
    {
        // Rereads the separator so a changed preference takes effect; the reassignments below
        // update the public pattern fields that other readers see as well as the map entries built
        // from them.
        DATE_FORMAT_SEPARATOR = OldUserPrefs.getUserPref("DateFormatSeparator");
        // will update formats and map
        DATE_FORMAT_DAYS_DD_MM_YY_HH_MM = "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR +
                "yy hh:mm a";
        DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM = "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR +
                "yy hh:mm a";
        // Each rebuilt entry replaces the old object under the same key; entries whose patterns
        // use only spaces, such as DD_MMMMM_YYYY_VALUE, keep the objects made in the static block.
        mapFormats.put(DD_MM_YY_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY_HH_MM,
                                                                DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM,
                                                                DD_MM_YY_HH_MM_VALUE));

        DATE_FORMAT_DAYS_DD_MM_YY = "dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR + "yy";
        DATE_FORMAT_MONTHS_DD_MM_YY = "MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy";
        mapFormats.put(DD_MM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY,
                                                                DATE_FORMAT_MONTHS_DD_MM_YY,
                                                                DD_MM_YY_VALUE));

        DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM = "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR +
                "yy hh:mm a";
        DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM = "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR +
                "yy hh:mm a";
        mapFormats.put(EEE_DD_MM_YY_HH_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM,
                                                                DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM,
                                                                EEE_DD_MM_YY_HH_MM_VALUE));
        DATE_FORMAT_DAYS_EEE_DD_MM_YY = "EEE dd" + DATE_FORMAT_SEPARATOR + "MM" + DATE_FORMAT_SEPARATOR +
                "yy";
        DATE_FORMAT_MONTHS_EEE_DD_MM_YY = "EEE MM" + DATE_FORMAT_SEPARATOR + "dd" + DATE_FORMAT_SEPARATOR + "yy";
        mapFormats.put(EEE_DD_MM_YY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY,
                                                                DATE_FORMAT_MONTHS_EEE_DD_MM_YY,
                                                                EEE_DD_MM_YY_VALUE));

        // The short day/month pair also backs formatShortDate, so after a reset that helper picks
        // up the new separator.
        DATE_FORMAT_DAYS_DD_MM  = "dd" + DATE_FORMAT_SEPARATOR + "MM";
        DATE_FORMAT_MONTHS_DD_MM  = "MM" + DATE_FORMAT_SEPARATOR + "dd";

        mapFormats.put(DD_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM,
                                                                DATE_FORMAT_MONTHS_DD_MM,
                                                                DD_MM_VALUE));
        DATE_FORMAT_DAYS_EEE_DD_MM  = "EEE dd" + DATE_FORMAT_SEPARATOR + "MM";
        DATE_FORMAT_MONTHS_EEE_DD_MM  = "EEE MM" + DATE_FORMAT_SEPARATOR + "dd";

        mapFormats.put(EEE_DD_MM_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM,
                                                                DATE_FORMAT_MONTHS_EEE_DD_MM,
                                                                EEE_DD_MM_VALUE));

        DATE_FORMAT_DAYS_DD_MM_YYYY  = "dd" + DATE_FORMAT_SEPARATOR + "MM" +
                DATE_FORMAT_SEPARATOR + "yyyy";
        DATE_FORMAT_MONTHS_DD_MM_YYYY  = "MM" + DATE_FORMAT_SEPARATOR + "dd" +
                DATE_FORMAT_SEPARATOR + "yyyy";
        mapFormats.put(DD_MM_YYYY_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY,
                                                                DATE_FORMAT_MONTHS_DD_MM_YYYY,
                                                                DD_MM_YYYY_VALUE));
        mapFormats.put(YYYY_MM_DD_VALUE, new OldDateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY,
                                                                DATE_FORMAT_MONTHS_DD_MM_YYYY,
                                                                DD_MM_YYYY_VALUE));
    }

    /**
     * Returns format for specified date type
     * @param formatType - type, one of the constants (named starting from DD_XXX..)
     * @param formatFirst - if date format starts from day (dd) or month (MM)
     * @return one of the formats
     */
    static String getDateFormat(int formatType, String formatFirst)
    {
        // Only keys put by the static block or by resetListFormats are present; any other integer
        // gives null here.
        OldDateTimeFormat dateTimeFormat =  mapFormats.get(formatType);
        // An unknown type falls back to the day-first short pattern regardless of formatFirst; for
        // example, with separator "/" an unmapped type returns "dd/MM/yy" even when month-first
        // was requested.
        return (null != dateTimeFormat) ? dateTimeFormat.getDateFormat(formatFirst) : DATE_FORMAT_DAYS_DD_MM_YY;
    }

    /**
     * Returns vector of formats for a date
     * @return vector of formats for a date using list of all date formats
    */
    static Vector<String> createDateFormatVector(Date date, String formatFirst)
    {        
        // Resets first so the samples reflect the separator currently stored in preferences rather
        // than the one read at class load.
        resetListFormats();
        Vector<String> vFormats = new Vector<String>();

        String strFormat = "";
        // One sample string per map entry in HashMap iteration order; entries whose patterns
        // coincide, such as the two built from the dd/MM/yyyy pair, add identical strings.
        for(OldDateTimeFormat dateTimeFormat : mapFormats.values())
        {
            strFormat = formatDate(date, dateTimeFormat, formatFirst);
            vFormats.add(strFormat);
        }
        return vFormats;
    }

    /**
     * Formats date with specified format
     * @param date to convert to string
     * @param dateTimeFormat to use for conversion
     * @param formatFirst specifies if day first or month first
     * @return a string representing formatted date
     */
    private static String formatDate(Date date, OldDateTimeFormat dateTimeFormat, String formatFirst)
    {
        // How formatFirst picks a pattern is left to OldDateTimeFormat.getDateFormat; a fresh
        // SimpleDateFormat per call means no formatter instance is shared between callers.
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimeFormat.getDateFormat(formatFirst));
        String strDate = dateFormat.format(date);
        return strDate;
    }

    /**
     * @return index in the formats list according user's prefs
     */
    static int getIndexFromDateFormat()
    {
        // This is the full stored pattern string, not a type number, so it is matched by text
        // against every pattern the map holds.
        String strUserDateFormat = OldUserPrefs.getUserPref("DateFormat");

        // looks through the list for a matching format
        for(OldDateTimeFormat dateTimeFormat :mapFormats.values())
        {
            // Tries the entry's patterns for the three order keys "YEAR", "DAYS" and "MONTHS" and
            // returns on the first entry that matches, in iteration order. No reset happens here,
            // so the comparison uses patterns as last built; a stored pattern made with a
            // different separator finds no match.
            if (strUserDateFormat.equals(dateTimeFormat.getDateFormat("YEAR")) ||
                strUserDateFormat.equals(dateTimeFormat.getDateFormat("DAYS")) ||
                strUserDateFormat.equals(dateTimeFormat.getDateFormat("MONTHS")))
            {
                return dateTimeFormat.getFormatType();
            }
        }
        // Sentinel for no matching entry, for example a stored pattern whose separator differs
        // from the one the map was last built with.
        return -1; // can't find
    }

    /**
     * @return default format
     */
    static String getDefaultFormat(String formatFirst)
    {
        // DEFAULT_FORMAT_INDEX is DD_MM_YY_VALUE, which the static block puts and later puts only
        // ever replace, so get never returns null here.
        return mapFormats.get(DEFAULT_FORMAT_INDEX).getDateFormat(formatFirst);
    }

    /**
     * Returns date formatted according to user preferences
     * @param date to format
     * @return a string representing formatted date
     */
    public static String formatDate(Date date)
    {
        // formatted date
        String strUserDateFormat = OldUserPrefs.getUserPref("DateFormat");
        // The stored pattern is used as is, without the type map or the order preference;
        // SimpleDateFormat throws IllegalArgumentException if the pattern is invalid.
        SimpleDateFormat dateFormat = new SimpleDateFormat(strUserDateFormat);
        return dateFormat.format(date);
    }

    /**
     * Ignores the stored DateFormat pattern and always uses the short numeric
     * day/month/two-digit-year type, ordered by the DateFormatFormatFirst preference; the result
     * matches formatMediumDate.
     */
    public static String formatDateForTaskUpdate(Date date)
    {
        String strDateFormatFormatFirst = OldUserPrefs.getUserPref("DateFormatFormatFirst");
        // Goes through getDateFormat, so the map entry and its current separator decide the
        // pattern; with separator "." and month-first it is "MM.dd.yy".
        SimpleDateFormat dateFormat = new SimpleDateFormat(OldDateTimeFormats.getDateFormat(OldDateTimeFormats.DD_MM_YY_VALUE,
                                                                                                        strDateFormatFormatFirst));
        return dateFormat.format(date);
    }


    /**
     * Numeric day and month only, no year, ordered by the same DateFormatFormatFirst preference.
     */
    public static String formatShortDate(Date date)
    {
        // formatted date
        String strDateFormatFormatFirst = OldUserPrefs.getUserPref("DateFormatFormatFirst");
        // The DD_MM entry is rebuilt by resetListFormats, so output uses the separator as of the
        // last reset or class load.
        SimpleDateFormat dateFormat = new SimpleDateFormat(OldDateTimeFormats.getDateFormat(OldDateTimeFormats.DD_MM_VALUE,
                                                                                                        strDateFormatFormatFirst));
        return dateFormat.format(date);
    }
    /**
     * Returns date format with user formatting preferences and dd MM yy date format
     * @return simple date format
     */
    public static SimpleDateFormat getMediumDateFormat()
    {
        // formatted date
        String strDateFormatFormatFirst = OldUserPrefs.getUserPref("DateFormatFormatFirst");
        // A new formatter on each call, so the caller owns it and may change settings such as time
        // zone or leniency without affecting other callers.
        SimpleDateFormat dateFormat = new SimpleDateFormat(OldDateTimeFormats.getDateFormat(OldDateTimeFormats.DD_MM_YY_VALUE,
                                                                                                        strDateFormatFormatFirst));
        return dateFormat;
    }

    /**
     * Returns date formatted according user preferences with dd MM yy date format
     * @param date to format
     * @return a string representing formatted date
     */
    public static String formatMediumDate(Date date)
    {
        // formatted date
        SimpleDateFormat dateFormat = OldDateTimeFormats.getMediumDateFormat();
        // Delegates to getMediumDateFormat, so the pattern is the preference-ordered short form
        // with two-digit year.
        return dateFormat.format(date);
    }

    /**
     * Get date order according given day format
     * @param strFormatType - format type. possible values:
     *                      DAYS - day first
     *                      MONTHS - month first
     *                      all others - year first
     * @return order defined between SteelJDateOrder type.
     */
    public static SteelJDateOrder getDateOrder(String strFormatType)
    {
        // strFormatType must be non-null because equals is called on it; matching is
        // case-sensitive, so "days" or any other text falls through to YMD.
        if (strFormatType.equals("DAYS"))
            return SteelJDateOrder.DMY;
        else if (strFormatType.equals("MONTHS"))
            return SteelJDateOrder.MDY;
        else
            return  SteelJDateOrder.YMD;
    }
}
