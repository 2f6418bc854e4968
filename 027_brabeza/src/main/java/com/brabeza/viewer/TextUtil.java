/*
 * Keeps a table of date-format patterns keyed by DateFormatKind ids and formats dates through
 * SimpleDateFormat. At class load the patterns are built from a decoded string array joined with
 * the session separator setting. They are stored as ConfigEntry objects that take a pattern, an
 * alternate and an id. refreshFormats rereads the separator and overwrites the separator-dependent
 * public fields and map entries; formatAll calls it first, while formatFor, lookupFormat,
 * formatDmy, formatDm and currentFormat read the table as it stands. formatNow bypasses the table
 * and uses the session format setting as its pattern, and parseOrder maps an order string to a
 * DateOrder.
 */
package com.brabeza.viewer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import com.brabeza.DateFormatKind;
import com.brabeza.DateOrder;

/**
 * All members are static; the map and pattern fields are process-wide state shared by every
 * caller.
 */
public class TextUtil {

    /**
     * Building blocks for the patterns below, combined by index with separator, so reordering this
     * array changes every pattern built from it; indices 0 to 2 also serve as comparison keys in
     * findMatchingId and parseOrder.
     */
    private static final String[] decodedStrings = new String[] {
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    /**
     * A put with an id already present replaces that entry, which refreshFormats relies on to
     * update entries without growing the map.
     */
    private static HashMap<Integer, ConfigEntry> formatMap = new HashMap<Integer, ConfigEntry>();
    /**
     * Must stay above the pattern fields that concatenate it, since static initializers run in
     * textual order.
     */
    private static String separator = Session.separatorSetting().stringValue();
    
    // day month year hour minute
    public static final int dmyHmId = DateFormatKind.DD_MM_YY_HH_MM.getValue();
    /**
     * Non-final so refreshFormats can rebuild it when the separator changes; readers of this field
     * see whatever value the last refresh wrote.
     */
    public static String dmyHmPattern = decodedStrings[6] + separator + decodedStrings[9] + separator + decodedStrings[7];
    
    public static String dmyHmAltPattern = decodedStrings[9] + separator + decodedStrings[6] + separator + decodedStrings[7];
    
    // day month year
    public static final int dmyId = DateFormatKind.DD_MM_YY.getValue();
    public static String dmyPattern = decodedStrings[6] + separator + decodedStrings[9] + separator + decodedStrings[8];
    public static String dmyAltPattern = decodedStrings[9] + separator + decodedStrings[6] + separator + decodedStrings[8];
    
    // day full month year hour minute
    public static final int dmyLongHmId = DateFormatKind.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Built from one string with no separator, so refreshFormats leaves this and the other
     * single-string patterns untouched.
     */
    public static String dmyLongHmPattern = decodeString(decodeChars(""));
    public static String dmyLongHmAlt = decodeString(decodeChars(""));
    
    // day full month year
    public static final int dmyLongId = DateFormatKind.DD_MMMMM_YYYY.getValue();
    public static String dmyLongPattern = decodeString(decodeChars(""));
    public static String dmyLongAlt = decodeString(decodeChars(""));
    
    // day short month hour minute
    public static final int dmyMonHmId = DateFormatKind.DD_MMM_HH_MM.getValue();
    public static String dmyMonHmPattern = decodeString(decodeChars(""));
    public static String dmyMonHmAlt = decodeString(decodeChars(""));
    
    // day short month year
    public static final int dmyMonYyId = DateFormatKind.DD_MMM_YY.getValue();
    public static String dmyMonYyPattern = decodeString(decodeChars(""));
    public static String dmyMonYyAlt = decodeString(decodeChars(""));
    
    // day full month
    public static final int dmyFullMonthId = DateFormatKind.DD_MMMMM.getValue();
    public static String dmyFullMonthPattern = decodeString(decodeChars(""));
    public static String dmyFullMonthAlt = decodeString(decodeChars(""));
    
    // day short month
    public static final int dmyShortMonthId = DateFormatKind.DD_MMM.getValue();
    public static String dmyShortMonthPattern = decodeString(decodeChars(""));
    public static String dmyShortMonthAlt = decodeString(decodeChars(""));
    
    // weekday day month year hour minute
    public static final int wdmyHmId = DateFormatKind.EEE_DD_MM_YY_HH_MM.getValue();
    public static String wdmyHmPattern = decodedStrings[5] + separator + decodedStrings[9] + separator + decodedStrings[7];
    public static String wdmyHmAlt = decodedStrings[4] + separator + decodedStrings[6] + separator + decodedStrings[7];
    
    // weekday day month year
    public static final int wdmyYyId = DateFormatKind.EEE_DD_MM_YY.getValue();
    public static String wdmyYyPattern = decodedStrings[5] + separator + decodedStrings[9] + separator + decodedStrings[8];
    public static String wdmyYyAlt = decodedStrings[4] + separator + decodedStrings[6] + separator + decodedStrings[8];
    
    // weekday day short month year
    public static final int wdmyShortMonthId = DateFormatKind.EEE_DD_MMM_YY.getValue();
    public static String wdmyShortMonthPattern = decodeString(decodeChars(""));
    public static String wdmyShortMonthAlt = decodeString(decodeChars(""));
    
    // weekday hour minute
    public static final int wHmId = DateFormatKind.EEE_HH_MM.getValue();
    public static String wHmPattern = decodeString(decodeChars(""));
    
    // day month
    public static final int dmId = DateFormatKind.DD_MM.getValue();
    public static String dmPattern = decodedStrings[6] + separator + decodedStrings[9];
    public static String dmAlt = decodedStrings[9] + separator + decodedStrings[6];
    
    // day
    public static final int dId = DateFormatKind.DD.getValue();
    /**
     * Contains no separator, so it is never rebuilt by refreshFormats.
     */
    public static String dPattern = decodedStrings[6];

    // hour minute
    public static final int hmId = DateFormatKind.HH_MM.getValue();
    public static String hmPattern = decodeString(decodeChars(""));
        
    // weekday day short month
    public static final int wdmId = DateFormatKind.EEE_DD_MMM.getValue();
    public static String wdmPattern = decodeString(decodeChars(""));
    public static String wdmAlt = decodeString(decodeChars(""));
            
    // weekday day month
    public static final int wdmYyId = DateFormatKind.EEE_DD_MM.getValue();
    public static String wdmYyPattern = decodedStrings[5] + separator + decodedStrings[9];
    public static String wdmYyAlt = decodedStrings[4] + separator + decodedStrings[6];
    
    // weekday day
    public static final int wdId = DateFormatKind.EEE_DD.getValue();
    public static String wdPattern = decodedStrings[5];
    
    // Day-Month-Year (Full Century)
    public static final int dmyFullYearId = DateFormatKind.DD_MM_YYYY.getValue();
    public static String dmyFullYearPattern = decodedStrings[6] + separator + decodedStrings[9] + separator + decodedStrings[3];
    public static String dmyFullYearAlt = decodedStrings[9] + separator + decodedStrings[6] + separator + decodedStrings[3];
    
    // Year - Month - Day
    public static final int ymdId = DateFormatKind.YYYY_MM_DD.getValue();
    public static String ymdPattern = decodedStrings[3] + separator + decodedStrings[9] + separator + decodedStrings[6];
    
    // The default.
    private static final int defaultId = dmyId;
    
    static {
        // Runs after every static field above is set, so each stored pattern already includes the
        // separator read at load time.
        formatMap.put(dmyHmId, new ConfigEntry(dmyHmPattern, dmyHmAltPattern, dmyHmId));
        formatMap.put(dmyId, new ConfigEntry(dmyPattern, dmyAltPattern, dmyId));
        formatMap.put(dmyLongHmId, new ConfigEntry(dmyLongHmPattern, dmyLongHmAlt, dmyLongHmId));
        formatMap.put(dmyLongId, new ConfigEntry(dmyLongPattern, dmyLongAlt, dmyLongId));
        formatMap.put(dmyMonHmId, new ConfigEntry(dmyMonHmPattern, dmyMonHmAlt, dmyMonHmId));
        formatMap.put(dmyMonYyId, new ConfigEntry(dmyMonYyPattern, dmyMonYyAlt, dmyMonYyId));
        formatMap.put(dmyFullMonthId, new ConfigEntry(dmyFullMonthPattern, dmyFullMonthAlt, dmyFullMonthId));
        formatMap.put(dmyShortMonthId, new ConfigEntry(dmyShortMonthPattern, dmyShortMonthAlt, dmyShortMonthId));
        formatMap.put(wdmyHmId, new ConfigEntry(wdmyHmPattern, wdmyHmAlt, wdmyHmId));
        formatMap.put(wdmyYyId, new ConfigEntry(wdmyYyPattern, wdmyYyAlt, wdmyYyId));
        formatMap.put(wdmyShortMonthId, new ConfigEntry(wdmyShortMonthPattern, wdmyShortMonthAlt, wdmyShortMonthId));
        // The same string is passed as both pattern and alternate, so this entry has no distinct
        // alternate form.
        formatMap.put(wHmId, new ConfigEntry(wHmPattern, wHmPattern, wHmId));
        formatMap.put(dmId, new ConfigEntry(dmPattern, dmAlt, dmId));
        formatMap.put(dId, new ConfigEntry(dPattern, dPattern, dId));
        formatMap.put(hmId, new ConfigEntry(hmPattern, hmPattern, hmId));
        formatMap.put(wdmId, new ConfigEntry(wdmPattern, wdmAlt, wdmId));
        formatMap.put(wdmYyId, new ConfigEntry(wdmYyPattern, wdmYyAlt, wdmYyId));
        formatMap.put(wdId, new ConfigEntry(wdPattern, wdPattern, wdId));
        formatMap.put(dmyFullYearId, new ConfigEntry(dmyFullYearPattern, dmyFullYearAlt, dmyFullYearId));
        // The year-month-day key reuses the full-century day-month-year entry values.
        formatMap.put(ymdId, new ConfigEntry(dmyFullYearPattern, dmyFullYearAlt, dmyFullYearId));
    }
    
    /**
     * Rereads the separator and rebuilds only the fields and entries that contain it; with
     * separator "/", dmyPattern becomes decodedStrings[6] + "/" + decodedStrings[9] + "/" +
     * decodedStrings[8].
     */
    static void refreshFormats() {
        final boolean flag = DebugFlags.enabled;
        separator = Session.separatorSetting().stringValue();
        
        // day month year hour minute
        dmyHmPattern = decodedStrings[6] + separator + decodedStrings[9] + separator + decodedStrings[7];
        dmyHmAltPattern = decodedStrings[9] + separator + decodedStrings[6] + separator + decodedStrings[7];
        // Replacing the entry under the same key keeps the map size fixed; only the ConfigEntry
        // object changes.
        formatMap.put(dmyHmId, new ConfigEntry(dmyHmPattern, dmyHmAltPattern, dmyHmId));
        
        // day month year
        dmyPattern = decodedStrings[6] + separator + decodedStrings[9] + separator + decodedStrings[8];
        dmyAltPattern = decodedStrings[9] + separator + decodedStrings[6] + separator + decodedStrings[8];
        formatMap.put(dmyId, new ConfigEntry(dmyPattern, dmyAltPattern, dmyId));
        
        // weekday day month year hour minute
        wdmyHmPattern = decodedStrings[5] + separator + decodedStrings[9] + separator + decodedStrings[7];
        wdmyHmAlt = decodedStrings[4] + separator + decodedStrings[6] + separator + decodedStrings[7];
        formatMap.put(wdmyHmId, new ConfigEntry(wdmyHmPattern, wdmyHmAlt, wdmyHmId));
        
        // weekday day month year
        wdmyYyPattern = decodedStrings[5] + separator + decodedStrings[9] + separator + decodedStrings[8];
        wdmyYyAlt = decodedStrings[4] + separator + decodedStrings[6] + separator + decodedStrings[8];
        formatMap.put(wdmyYyId, new ConfigEntry(wdmyYyPattern, wdmyYyAlt, wdmyYyId));
        
        // day month
        dmPattern = decodedStrings[6] + separator + decodedStrings[9];
        dmAlt = decodedStrings[9] + separator + decodedStrings[6];
        formatMap.put(dmId, new ConfigEntry(dmPattern, dmAlt, dmId));
        
        // weekday day month
        wdmYyPattern = decodedStrings[5] + separator + decodedStrings[9];
        wdmYyAlt = decodedStrings[4] + separator + decodedStrings[6];
        formatMap.put(wdmYyId, new ConfigEntry(wdmYyPattern, wdmYyAlt, wdmYyId));
        
        // day month year (full century)
        dmyFullYearPattern = decodedStrings[6] + separator + decodedStrings[9] + separator + decodedStrings[3];
        dmyFullYearAlt = decodedStrings[9] + separator + decodedStrings[6] + separator + decodedStrings[3];
        formatMap.put(dmyFullYearId, new ConfigEntry(dmyFullYearPattern, dmyFullYearAlt, dmyFullYearId));
        // Rebuilds the year-month-day key from the same full-century values as the static block
        // does, so both keys stay in step after a refresh.
        formatMap.put(ymdId, new ConfigEntry(dmyFullYearPattern, dmyFullYearAlt, dmyFullYearId));
        
        if (SPVFrame.dialogCount != 0) {
            DebugFlags.enabled = !flag;
        }
    }

    // Pattern for the given format id and date order, or the day-month-year pattern if the id is unknown.
    static String formatFor(int inId, String orderStr) {
        // When the id is unknown the fallback dmyPattern does not depend on orderStr, so the
        // caller gets the primary day-month-year form whatever order was asked for.
        ConfigEntry entry = formatMap.get((inId));
        return (null != entry)? entry.getValue(orderStr) : dmyPattern;
    }
    
    /**
     * Refreshes first so the output uses the current separator, then formats the date once per map
     * entry. HashMap iteration order is unspecified, so list positions don't follow the ids. The
     * ymdId and dmyFullYearId entries hold equal values, so they yield the same text.
     */
    static Vector<String> formatAll(Date date, String orderStr) {
        final boolean flag = DebugFlags.enabled;
        refreshFormats();
        Vector<String> list = new Vector<String>();
        
        for (ConfigEntry pattern : formatMap.values()) {
            if (flag) {
                return list;
            }
            
            list.add(formatWith(date, pattern, orderStr));
            
            if (flag) {
                break;
            }
        }
        
        return list;
    }
    
    private static String formatWith(Date date, ConfigEntry pattern, String orderStr) {
        // A new SimpleDateFormat per call avoids sharing one formatter, which carries mutable
        // state, between callers; an invalid pattern makes the constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern.getValue(orderStr)).format(date);
    }

    /**
     * Compares the session format setting with each entry's values for the three keys in
     * decodedStrings[0] to [2]. It returns the first match's getLevel, or -1 when nothing matches.
     * HashMap iteration order decides which matching entry comes first.
     */
    static int findMatchingId() {
        final boolean flag = DebugFlags.enabled;
        Iterator<ConfigEntry> iter = formatMap.values().iterator();
        String format = Session.formatSetting().stringValue();
        String matchType1 = decodedStrings[0];
        String matchType2 = decodedStrings[1];
        String matchType3 = decodedStrings[2];
        
        while (iter.hasNext()) {
            ConfigEntry pattern = iter.next();
            String value = pattern.getValue(matchType1);
            boolean matches = format.equals(value);
            
            if (flag) {
                return matches? 1 : 0;
            }
            
            else if (matches || format.equals(pattern.getValue(matchType2)) || format.equals(pattern.getValue(matchType3))) {
                // The result is the entry's own getLevel value, not the map key it was stored
                // under.
                return pattern.getLevel();
            }
            
            if (flag) {
                break;
            }
        }
        
        return -1;
    }
    
    static String lookupFormat(String orderStr) {
        // defaultId equals dmyId, a key put both in the static block and in refreshFormats, so get
        // finds an entry here.
        return formatMap.get(defaultId).getValue(orderStr);
    }
    
    // Formats the date with the configured format pattern.
    public static String formatNow(Date date) {
        String order = "";
        // Unlike formatDmy and formatDm, the pattern is the session format setting itself rather
        // than a table entry.
        order = Session.formatSetting().stringValue();
        
        // A setting that is not a valid SimpleDateFormat pattern makes this constructor throw
        // IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(order);
        return format.format(date);
    }
    
    public static String formatDmy(Date date) {
        String order = Session.orderSetting().stringValue();
        // Reads the table without refreshing it, so a changed separator appears here only after
        // refreshFormats or formatAll has run.
        SimpleDateFormat format = new SimpleDateFormat(TextUtil.formatFor(dmyId, order));
        return format.format(date);
    }
    
    public static String formatDm(Date date) {
        String order = Session.orderSetting().stringValue();
        SimpleDateFormat format = new SimpleDateFormat(TextUtil.formatFor(dmId, order));
        return format.format(date);
    }
    
    /**
     * Returns a fresh formatter on every call, so a caller may change its settings without
     * affecting other callers.
     */
    public static SimpleDateFormat currentFormat() {
        String order = Session.orderSetting().stringValue();
        return new SimpleDateFormat(TextUtil.formatFor(dmyId, order));
    }
    
    public static String formatCurrent(Date date) {
        SimpleDateFormat format = currentFormat();
        return format.format(date);
    }
    
    /**
     * Any string other than the two known keys maps to YMD; a null orderStr throws
     * NullPointerException at the first equals.
     */
    public static DateOrder parseOrder(String orderStr) {
        DateOrder order = null;
        
        // decodedStrings[1] and [2] are the same values findMatchingId uses as matchType2 and
        // matchType3.
        if (orderStr.equals(decodedStrings[1])) {
            order = DateOrder.DMY;
        }
        
        else if (orderStr.equals(decodedStrings[2])) {
            order = DateOrder.MDY;
        }
        
        else {
            order = DateOrder.YMD;
        }
        
        return order;
    }

    /**
     * Alters the input only when it has exactly one character, XORing it with 0x4a; inputs of
     * other lengths pass through. toCharArray yields a new array, so the source string is not
     * touched.
     */
    private static char[] decodeChars(String in) {
        char[] chars = in.toCharArray();
        int length = chars.length;
        if (length <= 1) {
            if (length != 0) {
                chars[0] ^= 0x4a;
            }
        }
        return chars;
    }

    /**
     * XORs each character in place with a key that repeats every five positions: index 0 uses
     * 0x1a, and index 7 uses position 7 % 5 = 2, that is 0x6a. A one-character input from
     * decodeChars thus gets 0x4a and then 0x1a.
     */
    private static String decodeString(char[] in) {
        int length = in.length;
        for (int i = 0; i < length; i++) {
            in[i] ^= i % 5 == 0 ? 0x1a : i % 5 == 1 ? 0x31 : i % 5 == 2 ? 0x6a : i % 5 == 3 ? 0x57 : 0x4a;
        }
        // intern returns the pooled canonical instance, so equal results share one String object.
        return new String(in).intern();
    }
    
}
