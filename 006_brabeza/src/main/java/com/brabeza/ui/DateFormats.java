/*
 * Builds a table of date-format patterns keyed by the integer values of DateFormatSettings, and
 * turns dates into text with them. The static initializer assembles each pattern and stores each
 * pair of patterns in formatsByKey under its key. Most patterns are made by joining parts of a
 * string table with a separator read from PropertyStore. A lookup picks one pattern of a pair,
 * either by a date-order string (getField) or by a boolean (getPattern), and falls back to the
 * keyDdMmYy entry when a key is absent. After the separator property changes, initFormats must run
 * again; the formatAll methods call it themselves.
 */
package com.brabeza.ui;

import com.brabeza.DateFormatSettings;
import com.brabeza.DateOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * All members are static, so the class holds no instance state, and every caller shares the map
 * and the pattern fields.
 */
public class DateFormats {
    /**
     * Maps each DateFormatSettings value to its two patterns. The static initializer fills it and
     * initFormats replaces part of it. It is read in HashMap iteration order, which does not
     * follow insertion order.
     */
    private static HashMap<Integer, ConfigEntry> formatsByKey;
    /**
     * Text joined between pattern parts. It is read from PropertyStore under strings[10] when the
     * class loads and again on every initFormats call.
     */
    private static String separator;
    /**
     * The keys are final and fixed at class load from DateFormatSettings. The pattern fields
     * beside them are not final because initFormats rewrites the ones built from the separator.
     */
    public static final int keyDdMmYyHhMm;
    public static String patternDdMmYyHhMm;
    public static String patternMdYyHhMm;
    public static final int keyDdMmYy;
    public static String patternDmYy;
    public static String patternMdYyShort;
    public static final int keyDdMmmmmYyyyHhMm;
    public static String patternDdMmmmmYyyyHhMm;
    public static String textDdMmmmmYyyyHhMm;
    public static final int keyDdMmmmmYyyy;
    public static String patternDdMmmmmYyyyAlt;
    public static String patternDdMmmmmYyyyShort;
    public static final int keyDdMmmHhMm;
    public static String patternDdMmmHhMm;
    public static String patternDdMmmHhMmAlt;
    public static final int keyDdMmmYy;
    public static String patternDdMmmYy;
    public static String patternDdMmmmmAlt;
    public static final int keyDdMmmmm;
    public static String patternDdMmmmm;
    public static String patternDdMmmmmShort;
    public static final int keyDdMmm;
    public static String patternDdMmm;
    public static String patternDdMmmShort;
    public static final int keyEeeDdMmYyHhMm;
    public static String patternEeeDdMmYyHhMm;
    public static String patternEeeDdMmYyHhMmAlt;
    public static final int keyEeeDdMmYy;
    public static String patternEeeDdMmYy;
    public static String patternEeeDdMmYyAlt;
    public static final int keyEeeDdMmmYy;
    public static String patternEeeDdMmmYy;
    public static String patternEeeDdMmmYyAlt;
    public static final int keyEeeHhMm;
    public static String patternEeeHhMm;
    public static final int keyDdMm;
    public static String patternDdMm;
    public static String patternMmDd;
    public static final int keyDd;
    public static String patternDd;
    public static final int keyHhMm;
    public static String patternHhMm;
    public static final int keyEeeDdMmm;
    public static String patternEeeDdMmm;
    public static String patternEeeDdMmmAlt;
    public static final int keyEeeDdMm;
    public static String patternEeeDdMm;
    public static String patternEeeDdMmAlt;
    public static final int keyEeeDd;
    public static String patternEee;
    public static final int keyDdMmYyyy;
    public static String patternDdMmYyyy;
    public static String patternDdMmYyyyAlt;
    public static final int keyYyyyMmDd;
    public static String patternYyyyMmDd;
    /**
     * Entry used whenever a lookup needs a fallback. It is set to keyDdMmYy, so getPattern(String)
     * and defaultPattern(boolean) read that entry.
     */
    private static final int defaultKey;
    /**
     * Text parts by index: 3 to 9 build patterns, and 10 and 12 name PropertyStore properties. 2
     * names the property holding the date order, and 0, 1 and 11 are date-order strings compared
     * in dateOrderIndex and dateOrderOf.
     */
    private static final String[] strings;
    static {
        // decode the string table
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[13];
        for (int index = 0; index < decoded.length; index++) {
            // Each entry passes through toXorChars and then xorDecode. The table must be complete
            // before the lines below index into strings.
            decoded[index] = xorDecode(toXorChars(encoded[index]));
        }
        strings = decoded;
        formatsByKey = new HashMap<>();
        // The separator is read before any pattern is built, because most patterns below embed it.
        separator = PropertyStore.getProperty(strings[10]);
        keyDdMmYyHhMm = DateFormatSettings.DD_MM_YY_HH_MM.getValue();
        // The two patterns of a pair hold the same parts with strings[3] and strings[8] swapped.
        // With a separator of "/", the first is strings[3]/strings[8]/strings[7] and the second is
        // strings[8]/strings[3]/strings[7].
        patternDdMmYyHhMm = strings[3] + separator + strings[8] + separator + strings[7];
        patternMdYyHhMm = strings[8] + separator + strings[3] + separator + strings[7];
        keyDdMmYy = DateFormatSettings.DD_MM_YY.getValue();
        patternDmYy = strings[3] + separator + strings[8] + separator + strings[6];
        patternMdYyShort = strings[8] + separator + strings[3] + separator + strings[6];
        keyDdMmmmmYyyyHhMm = DateFormatSettings.DD_MMMMM_YYYY_HH_MM.getValue();
        // These patterns come straight from the table with no separator, so initFormats leaves
        // them as they are built here.
        patternDdMmmmmYyyyHhMm = xorDecode(toXorChars(""));
        textDdMmmmmYyyyHhMm = xorDecode(toXorChars(""));
        keyDdMmmmmYyyy = DateFormatSettings.DD_MMMMM_YYYY.getValue();
        patternDdMmmmmYyyyAlt = xorDecode(toXorChars(""));
        patternDdMmmmmYyyyShort = xorDecode(toXorChars(""));
        keyDdMmmHhMm = DateFormatSettings.DD_MMM_HH_MM.getValue();
        patternDdMmmHhMm = xorDecode(toXorChars(""));
        patternDdMmmHhMmAlt = xorDecode(toXorChars(""));
        keyDdMmmYy = DateFormatSettings.DD_MMM_YY.getValue();
        patternDdMmmYy = xorDecode(toXorChars(""));
        patternDdMmmmmAlt = xorDecode(toXorChars(""));
        keyDdMmmmm = DateFormatSettings.DD_MMMMM.getValue();
        patternDdMmmmm = xorDecode(toXorChars(""));
        patternDdMmmmmShort = xorDecode(toXorChars(""));
        keyDdMmm = DateFormatSettings.DD_MMM.getValue();
        patternDdMmm = xorDecode(toXorChars(""));
        patternDdMmmShort = xorDecode(toXorChars(""));
        keyEeeDdMmYyHhMm = DateFormatSettings.EEE_DD_MM_YY_HH_MM.getValue();
        patternEeeDdMmYyHhMm = strings[4] + separator + strings[8] + separator + strings[7];
        patternEeeDdMmYyHhMmAlt = strings[9] + separator + strings[3] + separator + strings[7];
        keyEeeDdMmYy = DateFormatSettings.EEE_DD_MM_YY.getValue();
        patternEeeDdMmYy = strings[4] + separator + strings[8] + separator + strings[6];
        patternEeeDdMmYyAlt = strings[9] + separator + strings[3] + separator + strings[6];
        keyEeeDdMmmYy = DateFormatSettings.EEE_DD_MMM_YY.getValue();
        patternEeeDdMmmYy = xorDecode(toXorChars(""));
        patternEeeDdMmmYyAlt = xorDecode(toXorChars(""));
        keyEeeHhMm = DateFormatSettings.EEE_HH_MM.getValue();
        patternEeeHhMm = xorDecode(toXorChars(""));
        keyDdMm = DateFormatSettings.DD_MM.getValue();
        patternDdMm = strings[3] + separator + strings[8];
        patternMmDd = strings[8] + separator + strings[3];
        keyDd = DateFormatSettings.DD.getValue();
        patternDd = strings[3];
        keyHhMm = DateFormatSettings.HH_MM.getValue();
        patternHhMm = xorDecode(toXorChars(""));
        keyEeeDdMmm = DateFormatSettings.EEE_DD_MMM.getValue();
        patternEeeDdMmm = xorDecode(toXorChars(""));
        patternEeeDdMmmAlt = xorDecode(toXorChars(""));
        keyEeeDdMm = DateFormatSettings.EEE_DD_MM.getValue();
        patternEeeDdMm = strings[4] + separator + strings[8];
        patternEeeDdMmAlt = strings[9] + separator + strings[3];
        keyEeeDd = DateFormatSettings.EEE_DD.getValue();
        patternEee = strings[4];
        keyDdMmYyyy = DateFormatSettings.DD_MM_YYYY.getValue();
        patternDdMmYyyy = strings[3] + separator + strings[8] + separator + strings[5];
        patternDdMmYyyyAlt = strings[8] + separator + strings[3] + separator + strings[5];
        keyYyyyMmDd = DateFormatSettings.YYYY_MM_DD.getValue();
        patternYyyyMmDd = strings[5] + separator + strings[8] + separator + strings[3];
        // Set only after keyDdMmYy has its value, because Java rejects reading a blank final
        // static before it is assigned.
        defaultKey = keyDdMmYy;
        // Each entry takes the first pattern, the second pattern and the key, in that order.
        // Entries such as keyDd and keyHhMm are given one pattern in both places.
        formatsByKey.put(keyDdMmYyHhMm, new ConfigEntry(patternDdMmYyHhMm, patternMdYyHhMm, keyDdMmYyHhMm));
        formatsByKey.put(keyDdMmYy, new ConfigEntry(patternDmYy, patternMdYyShort, keyDdMmYy));
        formatsByKey.put(keyDdMmmmmYyyyHhMm, new ConfigEntry(patternDdMmmmmYyyyHhMm, textDdMmmmmYyyyHhMm, keyDdMmmmmYyyyHhMm));
        formatsByKey.put(keyDdMmmmmYyyy, new ConfigEntry(patternDdMmmmmYyyyAlt, patternDdMmmmmYyyyShort, keyDdMmmmmYyyy));
        formatsByKey.put(keyDdMmmHhMm, new ConfigEntry(patternDdMmmHhMm, patternDdMmmHhMmAlt, keyDdMmmHhMm));
        formatsByKey.put(keyDdMmmYy, new ConfigEntry(patternDdMmmYy, patternDdMmmmmAlt, keyDdMmmYy));
        formatsByKey.put(keyDdMmmmm, new ConfigEntry(patternDdMmmmm, patternDdMmmmmShort, keyDdMmmmm));
        formatsByKey.put(keyDdMmm, new ConfigEntry(patternDdMmm, patternDdMmmShort, keyDdMmm));
        formatsByKey.put(keyEeeDdMmYyHhMm, new ConfigEntry(patternEeeDdMmYyHhMm, patternEeeDdMmYyHhMmAlt, keyEeeDdMmYyHhMm));
        formatsByKey.put(keyEeeDdMmYy, new ConfigEntry(patternEeeDdMmYy, patternEeeDdMmYyAlt, keyEeeDdMmYy));
        formatsByKey.put(keyEeeDdMmmYy, new ConfigEntry(patternEeeDdMmmYy, patternEeeDdMmmYyAlt, keyEeeDdMmmYy));
        formatsByKey.put(keyEeeHhMm, new ConfigEntry(patternEeeHhMm, patternEeeHhMm, keyEeeHhMm));
        formatsByKey.put(keyDdMm, new ConfigEntry(patternDdMm, patternMmDd, keyDdMm));
        formatsByKey.put(keyDd, new ConfigEntry(patternDd, patternDd, keyDd));
        formatsByKey.put(keyHhMm, new ConfigEntry(patternHhMm, patternHhMm, keyHhMm));
        formatsByKey.put(keyEeeDdMmm, new ConfigEntry(patternEeeDdMmm, patternEeeDdMmmAlt, keyEeeDdMmm));
        formatsByKey.put(keyEeeDdMm, new ConfigEntry(patternEeeDdMm, patternEeeDdMmAlt, keyEeeDdMm));
        formatsByKey.put(keyEeeDd, new ConfigEntry(patternEee, patternEee, keyEeeDd));
        formatsByKey.put(keyDdMmYyyy, new ConfigEntry(patternDdMmYyyy, patternDdMmYyyyAlt, keyDdMmYyyy));
        formatsByKey.put(keyYyyyMmDd, new ConfigEntry(patternDdMmYyyy, patternDdMmYyyyAlt, keyDdMmYyyy));
    }
    /**
     * Rebuilds every separator-based pattern and its map entry from the current separator
     * property, so a changed separator takes effect. Patterns taken straight from the table are
     * not touched. formatFor and getPattern do not call this, so they see the patterns as last
     * built.
     */
    static void initFormats() {
        int state = PropertyStore.notifying;
        separator = PropertyStore.getProperty(strings[10]);
        DateFormats.patternDdMmYyHhMm = strings[3] + separator + strings[8] + separator + strings[7];
        DateFormats.patternMdYyHhMm = strings[8] + separator + strings[3] + separator + strings[7];
        // Each entry is replaced right after its patterns are rebuilt. The old ConfigEntry still
        // refers to the previous String objects, since reassigning a field does not change strings
        // already handed over.
        formatsByKey.put(keyDdMmYyHhMm, new ConfigEntry(patternDdMmYyHhMm, patternMdYyHhMm, keyDdMmYyHhMm));
        DateFormats.patternDmYy = strings[3] + separator + strings[8] + separator + strings[6];
        DateFormats.patternMdYyShort = strings[8] + separator + strings[3] + separator + strings[6];
        formatsByKey.put(keyDdMmYy, new ConfigEntry(patternDmYy, patternMdYyShort, keyDdMmYy));
        DateFormats.patternEeeDdMmYyHhMm = strings[4] + separator + strings[8] + separator + strings[7];
        DateFormats.patternEeeDdMmYyHhMmAlt = strings[9] + separator + strings[3] + separator + strings[7];
        formatsByKey.put(keyEeeDdMmYyHhMm, new ConfigEntry(patternEeeDdMmYyHhMm, patternEeeDdMmYyHhMmAlt, keyEeeDdMmYyHhMm));
        DateFormats.patternEeeDdMmYy = strings[4] + separator + strings[8] + separator + strings[6];
        DateFormats.patternEeeDdMmYyAlt = strings[9] + separator + strings[3] + separator + strings[6];
        formatsByKey.put(keyEeeDdMmYy, new ConfigEntry(patternEeeDdMmYy, patternEeeDdMmYyAlt, keyEeeDdMmYy));
        DateFormats.patternDdMm = strings[3] + separator + strings[8];
        DateFormats.patternMmDd = strings[8] + separator + strings[3];
        formatsByKey.put(keyDdMm, new ConfigEntry(patternDdMm, patternMmDd, keyDdMm));
        DateFormats.patternEeeDdMm = strings[4] + separator + strings[8];
        DateFormats.patternEeeDdMmAlt = strings[9] + separator + strings[3];
        formatsByKey.put(keyEeeDdMm, new ConfigEntry(patternEeeDdMm, patternEeeDdMmAlt, keyEeeDdMm));
        DateFormats.patternDdMmYyyy = strings[3] + separator + strings[8] + separator + strings[5];
        DateFormats.patternDdMmYyyyAlt = strings[8] + separator + strings[3] + separator + strings[5];
        formatsByKey.put(keyDdMmYyyy, new ConfigEntry(patternDdMmYyyy, patternDdMmYyyyAlt, keyDdMmYyyy));
        formatsByKey.put(keyYyyyMmDd, new ConfigEntry(patternDdMmYyyy, patternDdMmYyyyAlt, keyDdMmYyyy));
        if (state != 0)
            MainFrame.devMode = !MainFrame.devMode;
    }
    /**
     * Returns the entry's pattern for the date-order string. A key with no entry gets patternDmYy
     * whatever the date order, so an unknown key always yields the first short pattern.
     */
    static String formatFor(int key, String dateOrder) {
        ConfigEntry conf = formatsByKey.get(key);
        return (null != conf) ? conf.getField(dateOrder) : patternDmYy;
    }
    /**
     * Formats the date once with each entry's pattern for dateOrder, after initFormats refreshes
     * the separator. The strings come in HashMap iteration order, not in key order.
     */
    static Vector<String> formatAll(Date date, String dateOrder) {
        int state = PropertyStore.notifying;
        initFormats();
        Vector<String> res = new Vector<>();
        for (Iterator i = formatsByKey.values().iterator(); i.hasNext(); ) {
            ConfigEntry conf = (ConfigEntry)i.next();
            if (state != 0) break;
            res.add(formatWith(date, conf, dateOrder));
        }
        if (MainFrame.devMode) PropertyStore.notifying = state + 1;
        return res;
    }
    private static String formatWith(Date date, ConfigEntry conf, String dateOrder) {
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, out of shared
        // state. An invalid pattern makes its constructor throw IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(conf.getField(dateOrder));
        return formatter.format(date);
    }
    /**
     * Looks for the entry holding the stored pattern (property strings[12]) under any of three
     * date orders: strings[11], strings[1] or strings[0]. It returns that entry's getIndex(), or
     * -1 when none matches. It does not call initFormats, so it compares against the patterns as
     * last built.
     */
    static int dateOrderIndex(){
        int state = PropertyStore.notifying;
        // If getProperty returns null for an absent property, fmt.equals below throws
        // NullPointerException.
        String fmt = PropertyStore.getProperty(strings[12]);
        for (Iterator i = formatsByKey.values().iterator(); i.hasNext(); ) {
            ConfigEntry conf = (ConfigEntry)i.next();
            boolean isSatisfied = fmt.equals(conf.getField(strings[11]));
            if (state != 0) return isSatisfied ? 1 : 0;
            if (isSatisfied || fmt.equals(conf.getField(strings[1])) || fmt.equals(conf.getField(strings[0])))
                return conf.getIndex();
            if (state != 0) break;
        }
        return -1;
    }
    /**
     * Reads the defaultKey entry, which both the static initializer and initFormats store, so the
     * get does not return null here.
     */
    static String getPattern(String dateOrder){return formatsByKey.get(defaultKey).getField(dateOrder);}
    /** The pattern of the format with this key, or with alternate its second pattern (014's options dialog). */
    public static String getPattern(int key, boolean alternate) {
        // A key with no entry falls back to the default entry's pattern for the same alternate
        // flag, while formatFor falls back to patternDmYy.
        ConfigEntry conf = formatsByKey.get(key);
        return (null != conf) ? conf.getPattern(alternate) : defaultPattern(alternate);
    }
    /** The key of the format one of whose patterns is the given one, or -1 (014's options dialog). */
    public static int indexOf(String pattern) {
        // Returns the first match in HashMap iteration order. When two entries share a pattern,
        // insertion order does not decide which key comes back.
        for (Iterator i = formatsByKey.values().iterator(); i.hasNext(); ) {
            ConfigEntry conf = (ConfigEntry) i.next();
            if (conf.getPattern(false).equals(pattern) || conf.getPattern(true).equals(pattern))
                return conf.getIndex();
        }
        return -1;
    }
    /** The date in every format, in their first or (alternate) second pattern (014's options dialog). */
    public static Vector<String> formatAll(Date date, boolean alternate) {
        // Refreshes the separator first, then chooses each entry's pattern by the boolean instead
        // of a date-order string.
        initFormats();
        Vector<String> res = new Vector<>();
        for (Iterator i = formatsByKey.values().iterator(); i.hasNext(); ) {
            ConfigEntry conf = (ConfigEntry) i.next();
            res.add(new SimpleDateFormat(conf.getPattern(alternate)).format(date));
        }
        return res;
    }
    /** The pattern of the default format for the date order (the 022 settings loader's name for {@link #getPattern}). */
    static String translate(String dateOrder) {
        return getPattern(dateOrder);
    }
    /** The pattern of the format with this key for the date order (023's preferences dialog's name for {@link #formatFor}). */
    public static String formatPattern(int key, String dateOrder) {
        return formatFor(key, dateOrder);
    }
    /** The date in every format, for the date order (023's name for {@link #formatAll}). */
    public static Vector<String> formatAllPatterns(Date date, String dateOrder) {
        return formatAll(date, dateOrder);
    }
    /** The index of the stored format, or -1 (023's name for {@link #dateOrderIndex}). */
    public static int detectDateOrderCode() {
        return dateOrderIndex();
    }
    /** The pattern of the default format for the date order (023's name for {@link #getPattern}). */
    public static String defaultPattern(String dateOrder) {
        return getPattern(dateOrder);
    }
    /** The first pattern of the default format, or with alternate its second (014's and 071's settings stores' call). */
    public static String defaultPattern(boolean alternate) {
        return formatsByKey.get(defaultKey).getPattern(alternate);
    }
    /**
     * Another public name for defaultPattern(boolean).
     */
    public static String getDefaultPattern(boolean alternate) {
        return defaultPattern(alternate);
    }
    /**
     * Formats with the pattern stored under property strings[12] as it is, not with a table entry.
     * A null or invalid stored pattern makes SimpleDateFormat throw.
     */
    public static String formatNow(Date date) {
        String pattern = PropertyStore.getProperty(strings[12]);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }
    /**
     * Uses the keyDdMmYy entry for the date order stored under property strings[2].
     */
    public static String formatShortDate(Date date){
        String dateOrder = PropertyStore.getProperty(strings[2]);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.formatFor(keyDdMmYy, dateOrder));
        return dateFormat.format(date);
    }
    /**
     * Uses the keyDdMm entry, whose patterns have two parts joined by the separator, for the same
     * stored date order.
     */
    public static String formatLongDate(Date date){
        String dateOrder = PropertyStore.getProperty(strings[2]);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.formatFor(keyDdMm, dateOrder));
        return dateFormat.format(date);
    }
    /** The date format dates are entered in (the 008 version's name for {@link #createShortFormat}). */
    public static SimpleDateFormat createDateFormat() {
        return createShortFormat();
    }

    /** The date format dates are entered in (the 014 version's name for {@link #createShortFormat}). */
    public static SimpleDateFormat createFormat() {
        return createShortFormat();
    }

    /** The date format dates are entered in (the 070 version's name for {@link #createShortFormat}). */
    public static SimpleDateFormat defaultDateFormat() {
        return createShortFormat();
    }

    /** The date format dates are entered in (the 028 version's name for {@link #createShortFormat}). */
    public static SimpleDateFormat currentFormat() {
        return createShortFormat();
    }

    /** The date format dates are entered in (the 071 version's name for {@link #createShortFormat}). */
    public static SimpleDateFormat dateFormat() {
        return createShortFormat();
    }

    /**
     * Returns a new formatter on each call, so the caller owns it and can parse or format without
     * affecting anyone else. A separator change shows here only after initFormats has run.
     */
    public static SimpleDateFormat createShortFormat(){
        String dateOrder = PropertyStore.getProperty(strings[2]);
        return new SimpleDateFormat(DateFormats.formatFor(keyDdMmYy, dateOrder));
    }
    /**
     * Text of the date in the short pattern that createShortFormat picks.
     */
    public static String formatDefault(Date date){
        return createShortFormat().format(date);
    }

    /** The date in the short format (the 069 value picker's name for {@link #formatDefault}). */
    public static String formatDate(Date date) {
        return formatDefault(date);
    }
    /** The date in the short format the settings choose (the 017 task table's name for {@link #formatDefault}). */
    public static String formatWithSettings(Date date) {
        return formatDefault(date);
    }

    /** The ordinal of the day-month-year order of the pattern (the 017 search's name, see {@link #dateOrderOf}). */
    public static int parseDateOrder(String pattern) {
        // The number returned depends on the declaration order of DateOrder, since it is
        // ordinal().
        return dateOrderOf(pattern).ordinal();
    }
    /**
     * strings[1] maps to DMY, strings[0] to MDY, and any other value, including an unknown one, to
     * YMD. A null str throws NullPointerException.
     */
    public static DateOrder dateOrderOf(String str){
        if (str.equals(strings[1])) return DateOrder.DMY;
        else if (str.equals(strings[0])) return DateOrder.MDY;
        else return DateOrder.YMD;
    }
    // single-character strings get an extra XOR on their only character
    private static char[] toXorChars(String text) {
        // Returns the same array toCharArray produced, changed in place only when it holds exactly
        // one char.
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // The single char is XORed with 0x3a here and then with 126 at index 0 in xorDecode, so
        // its net mask is 0x3a ^ 0x7e = 0x44.
        chars[0] ^= 0x3a;
        return chars;
    }
    /**
     * Works in place on the array: each char is XORed with one of five keys picked by index modulo
     * 5. For example, index 7 uses key 35, and index 10 wraps back to 126.
     */
    private static String xorDecode(char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0: key = 126; break;
                case 1: key = 56; break;
                case 2: key = 35; break;
                case 3: key = 97; break;
                default: key = 58; break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // intern() makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
