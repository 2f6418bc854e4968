/*
 * Builds and caches date-format patterns keyed by the integer values of DateFormatType, and
 * formats Date values with SimpleDateFormat using the date order, date format and date separator
 * settings held by Registry. The static initializer fills patternTable, assembles each primary and
 * alternate pattern from its pieces joined by the separator setting, and registers one
 * DateFormatEntry per id in formatCache. initPatterns repeats that assembly for the entries whose
 * patterns contain the separator, so a changed separator is picked up. Lookups go through
 * getPattern, which asks a cached entry to choose a pattern for a base string. All state is static
 * and shared by every caller.
 */
package com.brabeza.ui;

import com.brabeza.DateFormatType;
import com.brabeza.DateOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats {

    /**
     * Maps a format id to its DateFormatEntry. A later put for the same id replaces the earlier
     * entry, which is how initPatterns refreshes the entries built at class load. HashMap
     * iteration order is unspecified, so formatWithAll and findFormatIndex visit entries in hash
     * order, not in id order.
     */
    private static HashMap<Integer, DateFormatEntry> formatCache = new HashMap();
    /**
     * Read once at class load and again on each initPatterns call; it is placed between the pieces
     * of every composed pattern.
     */
    private static String dateSeparator;

    /**
     * Returns the pattern that the entry for key selects for baseString; DateFormatEntry decides
     * how baseString picks between its primary and alternate pattern. A key with no registered
     * entry yields dmyPattern instead of null.
     */
    static String getPattern(int key, String baseString) {
        final DateFormatEntry dateFormatEntry = DateFormats.formatCache.get(key);
        return (null != dateFormatEntry) ? dateFormatEntry.getPattern(baseString) : DateFormats.dmyPattern;
    }

    /**
     * Calls initPatterns to pick up the current separator, then formats the one date with every
     * cached entry, adding one string per entry in map order. The flag is read before initPatterns
     * runs, so a toggle made inside initPatterns does not affect this call. When the flag was
     * already set on entry, the loop returns on its first pass and the vector comes back empty.
     */
    static Vector<String> formatWithAll(final Date date, final String pattern) {
        final boolean flag = RuntimeFlags.toggled;
        initPatterns();
        final Vector<String> result = new Vector<String>();
        for (final DateFormatEntry dateFormatEntry : DateFormats.formatCache.values()) {
            if (flag) {
                return result;
            }
            result.add(formatWith(date, dateFormatEntry, pattern));
            if (flag) {
                break;
            }
        }
        return result;
    }

    /**
     * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
     * calls.
     */
    private static String formatWith(final Date date, final DateFormatEntry dateFormatEntry, final String pattern) {
        return new SimpleDateFormat(dateFormatEntry.getPattern(pattern)).format(date);
    }

    // Given a settings format compute format index
    static int findFormatIndex() {
        // Compares the current date format setting with the patterns each entry selects for
        // patternTable[1], [0] and [2], and returns the id of the first entry that matches one of
        // them, or -1 when none does. When the flag is set, only the first entry visited is
        // checked and the result is 1 or 0 rather than an id. Because the map order is
        // unspecified, an equal pattern under two ids may match either id.
        final boolean flag = RuntimeFlags.toggled;
        // The setting value must not be null: format.equals throws NullPointerException on a null
        // format.
        final String format = Registry.getDateFormatSetting().getValue();
        for (final DateFormatEntry dateFormatEntry : DateFormats.formatCache.values()) {
            final int equals = format.equals(dateFormatEntry.getPattern(DateFormats.patternTable[1])) ? 1 : 0;
            if (flag) {
                return equals;
            }
            if (equals != 0 || format.equals(dateFormatEntry.getPattern(DateFormats.patternTable[0])) || format.equals(dateFormatEntry.getPattern(DateFormats.patternTable[2]))) {
                return dateFormatEntry.getId();
            }
            if (flag) {
                break;
            }
        }
        return -1;
    }

    /**
     * Uses the entry stored under defaultFormatId, the dd-mm-yy id. That entry is put in the
     * static block, so the lookup finds it once the class has loaded.
     */
    static String getDefaultPattern(final String pattern) {
        return DateFormats.formatCache.get(DateFormats.defaultFormatId).getPattern(pattern);
    }

    /**
     * Uses the date format setting itself as the SimpleDateFormat pattern, without any cache
     * lookup. A setting that is not a valid pattern makes the SimpleDateFormat constructor throw
     * IllegalArgumentException.
     */
    public static String formatWithSettings(final Date date) {
        final String previousDateSeparator = "";
        final String format = Registry.getDateFormatSetting().getValue();
        final SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
    /**
     * Lets the dd-mm-yy entry choose its pattern from the date order setting. The output therefore
     * matches that of formatDate and createDateFormat.
     */
    public static String formatDateLong(final Date date) {
        final String format = Registry.getDateOrderSetting().getValue();
        final SimpleDateFormat sdf = new SimpleDateFormat(getPattern(dmyFormatId, format));
        return sdf.format(date);
    }

    /**
     * Same choice as formatDateLong, but it uses the day-month entry, so the output has no year.
     */
    public static String formatDayMonth(final Date date) {
        final String format = Registry.getDateOrderSetting().getValue();
        final SimpleDateFormat sdf = new SimpleDateFormat(getPattern(DateFormats.dmFormatId, format));
        return sdf.format(date);
    }

    /**
     * Returns a new formatter on each call. SimpleDateFormat is not thread-safe, so a caller that
     * keeps the instance should use it from one thread only.
     */
    public static SimpleDateFormat createDateFormat() {
        final String format = Registry.getDateOrderSetting().getValue();
        return new SimpleDateFormat(getPattern(dmyFormatId, format));
    }

    /**
     * Builds a fresh formatter for every date, so each call reads the current date order setting.
     */
    public static String formatDate(final Date date) {
        return createDateFormat().format(date);
    }

    /**
     * Re-reads the separator setting and rebuilds the eight cache entries whose patterns contain
     * it: dd-mm-yy hh:mm, dd-mm-yy, the two EEE dd-mm-yy forms, dd-mm, EEE dd-mm, dd-mm-yyyy and
     * the yyyy-mm-dd id. Entries built from fixed strings keep their class-load values. getPattern
     * never calls this method, and formatWithAll is the only caller shown, so a new separator
     * shows up in the other format methods only after this method has run.
     */
    static void initPatterns() {
        final boolean flag = RuntimeFlags.toggled;
        DateFormats.dateSeparator = Registry.getDateSeparatorSetting().getValue();
        // In each pair, the primary and the alternate pattern differ only in which of
        // patternTable[8] and patternTable[7] leads. With separator "/", the primary is
        // patternTable[8] + "/" + patternTable[7] + "/" + patternTable[4].
        DateFormats.dmyHmPattern = DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[4];
        DateFormats.mdyHmPattern = DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[4];
        DateFormats.formatCache.put(DateFormats.dmyHmFormatId, new DateFormatEntry(DateFormats.dmyHmPattern, DateFormats.mdyHmPattern, DateFormats.dmyHmFormatId));
        DateFormats.dmyPattern = DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[6];
        DateFormats.mdyPattern = DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[6];
        DateFormats.formatCache.put(DateFormats.dmyFormatId, new DateFormatEntry(DateFormats.dmyPattern, DateFormats.mdyPattern, DateFormats.dmyFormatId));
        DateFormats.eeeDmyHmPattern = DateFormats.patternTable[3] + DateFormats.dateSeparator + DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[4];
        DateFormats.eeeDmyHmAltPattern = DateFormats.patternTable[9] + DateFormats.dateSeparator + DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[4];
        DateFormats.formatCache.put(DateFormats.eeeDmyHmFormatId, new DateFormatEntry(DateFormats.eeeDmyHmPattern, DateFormats.eeeDmyHmAltPattern, DateFormats.eeeDmyHmFormatId));
        DateFormats.eeeDmyPattern = DateFormats.patternTable[3] + DateFormats.dateSeparator + DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[6];
        DateFormats.eeeDmyAltPattern = DateFormats.patternTable[9] + DateFormats.dateSeparator + DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[6];
        DateFormats.formatCache.put(DateFormats.eeeDmyFormatId, new DateFormatEntry(DateFormats.eeeDmyPattern, DateFormats.eeeDmyAltPattern, DateFormats.eeeDmyFormatId));
        DateFormats.dmPattern = DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[7];
        DateFormats.dmAltPattern = DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[8];
        DateFormats.formatCache.put(DateFormats.dmFormatId, new DateFormatEntry(DateFormats.dmPattern, DateFormats.dmAltPattern, DateFormats.dmFormatId));
        DateFormats.eeeDmPattern = DateFormats.patternTable[3] + DateFormats.dateSeparator + DateFormats.patternTable[7];
        DateFormats.eeeDmAltPattern = DateFormats.patternTable[9] + DateFormats.dateSeparator + DateFormats.patternTable[8];
        DateFormats.formatCache.put(DateFormats.eeeDmFormatId, new DateFormatEntry(DateFormats.eeeDmPattern, DateFormats.eeeDmAltPattern, DateFormats.eeeDmFormatId));
        DateFormats.dmyYyyyPattern = DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[5];
        DateFormats.dmyYyyyAltPattern = DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[5];
        DateFormats.formatCache.put(DateFormats.dmyYyyyFormatId, new DateFormatEntry(DateFormats.dmyYyyyPattern, DateFormats.dmyYyyyAltPattern, DateFormats.dmyYyyyFormatId));
        // The yyyy-mm-dd id is mapped to an entry built from the dd-mm-yyyy patterns, and that
        // entry carries dmyYyyyFormatId as its own id. Lookups under either id therefore return
        // the same patterns, and getId on the entry returns dmyYyyyFormatId.
        DateFormats.formatCache.put(DateFormats.yyyymdFormatId, new DateFormatEntry(DateFormats.dmyYyyyPattern, DateFormats.dmyYyyyAltPattern, DateFormats.dmyYyyyFormatId));
        // When SPVFrame.flagSwitch is nonzero, the shared flag is set to the inverse of the value
        // it had on entry, so each such call flips it once.
        if (SPVFrame.flagSwitch != 0) {
            RuntimeFlags.toggled = !flag;
        }
    }

    /**
     * Makes an exact, case-sensitive comparison with patternTable[0] and patternTable[2]. Any
     * other string gives YMD, and a null format throws NullPointerException.
     */
    public static DateOrder parseDateOrder(final String format) {
        if (format.equals(DateFormats.patternTable[0])) {
            return DateOrder.DMY;
        }
        if (format.equals(DateFormats.patternTable[2])) {
            return DateOrder.MDY;
        }
        return DateOrder.YMD;
    }

    // Decodes the obfuscated string constants
    private static char[] toXorChars(final String s) {
        // An array of two or more chars passes through unchanged. A one-char array gets an extra
        // XOR on its only char before fromXorChars applies its position keys.
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x17;
        }
        return chars;
    }

    /**
     * XORs each char in place with a key that the switch picks by position modulo 5; for example,
     * position 7 uses the case 2 key. The string is then interned, so equal results share one
     * instance. The passed array is changed in place.
     */
    private static String fromXorChars(final char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Each id comes from a DateFormatType value and serves as a formatCache key, paired with a
     * primary pattern and, where one exists, an Alt pattern. The pattern fields are public and can
     * be reassigned, but a cache entry keeps the strings it was built with until the next put for
     * its id.
     */
    public static final int dmyHmFormatId = DateFormatType.DD_MM_YY_HH_MM.getValue();
    public static String dmyHmPattern;
    public static String mdyHmPattern;
    public static final int dmyFormatId = DateFormatType.DD_MM_YY.getValue();
    public static String dmyPattern;
    public static String mdyPattern;
    public static final int dMmmmmYyyyyHmFormatId = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    public static String dMmmmmYyyyyHmPattern;
    public static String dMmmmmYyyyyHmAltPattern;
    public static final int dMmmmmYyyyFormatId = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String dMmmmmYyyyPattern;
    public static String dMmmmmYyyyAltPattern;
    public static final int dMmmHmFormatId = DateFormatType.DD_MMM_HH_MM.getValue();
    public static String dMmmHmPattern;
    public static String dMmmHmAltPattern;
    public static final int dMmmYyFormatId = DateFormatType.DD_MMM_YY.getValue();
    public static String dMmmYyPattern;
    public static String dMmmYyAltPattern;
    public static final int dMmmmFormatId = DateFormatType.DD_MMMMM.getValue();
    public static String dMmmmPattern;
    public static String dMmmmAltPattern;
    public static final int dMmmFormatId = DateFormatType.DD_MMM.getValue();
    public static String dMmmPattern;
    public static String dMmmAltPattern;
    public static final int eeeDmyHmFormatId = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDmyHmPattern;
    public static String eeeDmyHmAltPattern;
    public static final int eeeDmyFormatId = DateFormatType.EEE_DD_MM_YY.getValue();
    public static String eeeDmyPattern;
    public static String eeeDmyAltPattern;
    public static final int eeeDmmmYyFormatId = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String eeeDmmmYyPattern;
    public static String eeeDmmmYyAltPattern;
    public static final int eeeHmFormatId = DateFormatType.EEE_HH_MM.getValue();
    public static String eeeHmPattern;
    public static final int dmFormatId = DateFormatType.DD_MM.getValue();
    public static String dmPattern;
    public static String dmAltPattern;
    public static final int dFormatId = DateFormatType.DD.getValue();
    public static String dPattern;
    public static final int hmFormatId = DateFormatType.HH_MM.getValue();
    public static String hmPattern;
    public static final int eeeDmmmFormatId = DateFormatType.EEE_DD_MMM.getValue();
    public static String eeeDmmmPattern;
    public static String eeeDmmmAltPattern;
    public static final int eeeDmFormatId = DateFormatType.EEE_DD_MM.getValue();
    public static String eeeDmPattern;
    public static String eeeDmAltPattern;
    public static final int eeeDFormatId = DateFormatType.EEE_DD.getValue();
    public static String eeePattern;
    public static final int dmyYyyyFormatId = DateFormatType.DD_MM_YYYY.getValue();
    public static String dmyYyyyPattern;
    public static String dmyYyyyAltPattern;
    public static final int yyyymdFormatId = DateFormatType.YYYY_MM_DD.getValue();
    public static String ymdPattern;
    /**
     * Set to the dd-mm-yy id in the static block and read only by getDefaultPattern.
     */
    private static final int defaultFormatId;
    /**
     * Ten pieces built at class load. Indices 3 to 9 are joined into composed patterns, and 0 to 2
     * are the base strings that findFormatIndex and parseDateOrder compare against.
     */
    private static final String[] patternTable;
    
    static {
        // Runs once at class load, top to bottom. The pieces must exist before any pattern is
        // composed from them, and every pattern field is assigned before the puts at the end; a
        // put moved above its field's assignment would store a null pattern. Registry must be
        // usable when DateFormats is first touched, because the separator setting is read here.
        patternTable = new String[10];
        patternTable[0] = fromXorChars(toXorChars(""));
        patternTable[1] = fromXorChars(toXorChars(""));
        patternTable[2] = fromXorChars(toXorChars(""));
        patternTable[3] = fromXorChars(toXorChars(""));
        patternTable[4] = fromXorChars(toXorChars(""));
        patternTable[5] = fromXorChars(toXorChars(""));
        patternTable[6] = fromXorChars(toXorChars(""));
        patternTable[7] = fromXorChars(toXorChars(""));
        patternTable[8] = fromXorChars(toXorChars(""));
        patternTable[9] = fromXorChars(toXorChars(""));
        // Read here as well as in initPatterns, so the composed patterns exist before initPatterns
        // is ever called.
        DateFormats.dateSeparator = Registry.getDateSeparatorSetting().getValue();
        DateFormats.dmyHmPattern = DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[4];
        DateFormats.mdyHmPattern = DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[4];
        DateFormats.dmyPattern = DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[6];
        DateFormats.mdyPattern = DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[6];
        DateFormats.dMmmmmYyyyyHmPattern = fromXorChars(toXorChars(""));
        DateFormats.dMmmmmYyyyyHmAltPattern = fromXorChars(toXorChars(""));
        DateFormats.dMmmmmYyyyPattern = fromXorChars(toXorChars(""));
        DateFormats.dMmmmmYyyyAltPattern = fromXorChars(toXorChars(""));
        DateFormats.dMmmHmPattern = fromXorChars(toXorChars(""));
        DateFormats.dMmmHmAltPattern = fromXorChars(toXorChars(""));
        DateFormats.dMmmYyPattern = fromXorChars(toXorChars(""));
        DateFormats.dMmmYyAltPattern = fromXorChars(toXorChars(""));
        DateFormats.dMmmmPattern = fromXorChars(toXorChars(""));
        DateFormats.dMmmmAltPattern = fromXorChars(toXorChars(""));
        DateFormats.dMmmPattern = fromXorChars(toXorChars(""));
        DateFormats.dMmmAltPattern = fromXorChars(toXorChars(""));
        DateFormats.eeeDmyHmPattern = DateFormats.patternTable[3] + DateFormats.dateSeparator + DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[4];
        DateFormats.eeeDmyHmAltPattern = DateFormats.patternTable[9] + DateFormats.dateSeparator + DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[4];
        DateFormats.eeeDmyPattern = DateFormats.patternTable[3] + DateFormats.dateSeparator + DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[6];
        DateFormats.eeeDmyAltPattern = DateFormats.patternTable[9] + DateFormats.dateSeparator + DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[6];
        DateFormats.eeeDmmmYyPattern = fromXorChars(toXorChars(""));
        DateFormats.eeeDmmmYyAltPattern = fromXorChars(toXorChars(""));
        DateFormats.eeeHmPattern = fromXorChars(toXorChars(""));
        DateFormats.dmPattern = DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[7];
        DateFormats.dmAltPattern = DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[8];
        // Single-piece patterns such as dPattern and eeePattern contain no separator, so
        // initPatterns leaves them as they are.
        DateFormats.dPattern = DateFormats.patternTable[8];
        DateFormats.hmPattern = fromXorChars(toXorChars(""));
        DateFormats.eeeDmmmPattern = fromXorChars(toXorChars(""));
        DateFormats.eeeDmmmAltPattern = fromXorChars(toXorChars(""));
        DateFormats.eeeDmPattern = DateFormats.patternTable[3] + DateFormats.dateSeparator + DateFormats.patternTable[7];
        DateFormats.eeeDmAltPattern = DateFormats.patternTable[9] + DateFormats.dateSeparator + DateFormats.patternTable[8];
        DateFormats.eeePattern = DateFormats.patternTable[3];
        DateFormats.dmyYyyyPattern = DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[5];
        DateFormats.dmyYyyyAltPattern = DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[8] + DateFormats.dateSeparator + DateFormats.patternTable[5];
        DateFormats.ymdPattern = DateFormats.patternTable[5] + DateFormats.dateSeparator + DateFormats.patternTable[7] + DateFormats.dateSeparator + DateFormats.patternTable[8];
        // A blank static final field must be assigned exactly once, and this assignment comes
        // before getDefaultPattern can be reached.
        defaultFormatId = DateFormats.dmyFormatId;
        DateFormats.formatCache.put(DateFormats.dmyHmFormatId, new DateFormatEntry(DateFormats.dmyHmPattern, DateFormats.mdyHmPattern, DateFormats.dmyHmFormatId));
        DateFormats.formatCache.put(DateFormats.dmyFormatId, new DateFormatEntry(DateFormats.dmyPattern, DateFormats.mdyPattern, DateFormats.dmyFormatId));
        DateFormats.formatCache.put(DateFormats.dMmmmmYyyyyHmFormatId, new DateFormatEntry(DateFormats.dMmmmmYyyyyHmPattern, DateFormats.dMmmmmYyyyyHmAltPattern, DateFormats.dMmmmmYyyyyHmFormatId));
        DateFormats.formatCache.put(DateFormats.dMmmmmYyyyFormatId, new DateFormatEntry(DateFormats.dMmmmmYyyyPattern, DateFormats.dMmmmmYyyyAltPattern, DateFormats.dMmmmmYyyyFormatId));
        DateFormats.formatCache.put(DateFormats.dMmmHmFormatId, new DateFormatEntry(DateFormats.dMmmHmPattern, DateFormats.dMmmHmAltPattern, DateFormats.dMmmHmFormatId));
        DateFormats.formatCache.put(DateFormats.dMmmYyFormatId, new DateFormatEntry(DateFormats.dMmmYyPattern, DateFormats.dMmmYyAltPattern, DateFormats.dMmmYyFormatId));
        DateFormats.formatCache.put(DateFormats.dMmmmFormatId, new DateFormatEntry(DateFormats.dMmmmPattern, DateFormats.dMmmmAltPattern, DateFormats.dMmmmFormatId));
        DateFormats.formatCache.put(DateFormats.dMmmFormatId, new DateFormatEntry(DateFormats.dMmmPattern, DateFormats.dMmmAltPattern, DateFormats.dMmmFormatId));
        DateFormats.formatCache.put(DateFormats.eeeDmyHmFormatId, new DateFormatEntry(DateFormats.eeeDmyHmPattern, DateFormats.eeeDmyHmAltPattern, DateFormats.eeeDmyHmFormatId));
        DateFormats.formatCache.put(DateFormats.eeeDmyFormatId, new DateFormatEntry(DateFormats.eeeDmyPattern, DateFormats.eeeDmyAltPattern, DateFormats.eeeDmyFormatId));
        DateFormats.formatCache.put(DateFormats.eeeDmmmYyFormatId, new DateFormatEntry(DateFormats.eeeDmmmYyPattern, DateFormats.eeeDmmmYyAltPattern, DateFormats.eeeDmmmYyFormatId));
        // Entries with only one form pass the same pattern as both primary and alternate, so that
        // pattern comes back whichever one the entry selects.
        DateFormats.formatCache.put(DateFormats.eeeHmFormatId, new DateFormatEntry(DateFormats.eeeHmPattern, DateFormats.eeeHmPattern, DateFormats.eeeHmFormatId));
        DateFormats.formatCache.put(DateFormats.dmFormatId, new DateFormatEntry(DateFormats.dmPattern, DateFormats.dmAltPattern, DateFormats.dmFormatId));
        DateFormats.formatCache.put(DateFormats.dFormatId, new DateFormatEntry(DateFormats.dPattern, DateFormats.dPattern, DateFormats.dFormatId));
        DateFormats.formatCache.put(DateFormats.hmFormatId, new DateFormatEntry(DateFormats.hmPattern, DateFormats.hmPattern, DateFormats.hmFormatId));
        DateFormats.formatCache.put(DateFormats.eeeDmmmFormatId, new DateFormatEntry(DateFormats.eeeDmmmPattern, DateFormats.eeeDmmmAltPattern, DateFormats.eeeDmmmFormatId));
        DateFormats.formatCache.put(DateFormats.eeeDmFormatId, new DateFormatEntry(DateFormats.eeeDmPattern, DateFormats.eeeDmAltPattern, DateFormats.eeeDmFormatId));
        DateFormats.formatCache.put(DateFormats.eeeDFormatId, new DateFormatEntry(DateFormats.eeePattern, DateFormats.eeePattern, DateFormats.eeeDFormatId));
        DateFormats.formatCache.put(DateFormats.dmyYyyyFormatId, new DateFormatEntry(DateFormats.dmyYyyyPattern, DateFormats.dmyYyyyAltPattern, DateFormats.dmyYyyyFormatId));
        // As in initPatterns, the yyyy-mm-dd id receives the dd-mm-yyyy patterns and id.
        DateFormats.formatCache.put(DateFormats.yyyymdFormatId, new DateFormatEntry(DateFormats.dmyYyyyPattern, DateFormats.dmyYyyyAltPattern, DateFormats.dmyYyyyFormatId));
    }
}
