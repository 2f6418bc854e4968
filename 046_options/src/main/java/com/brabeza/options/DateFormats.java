/*
 * Builds a table of SimpleDateFormat patterns keyed by the integer values of DateFormatStyle, and
 * formats dates with them. Each entry holds two orderings of the same fields. Pattern fragments
 * and order names are decoded from XOR-encoded constants when the class loads, then joined with
 * the date separator read from Settings. The static block sees only the separator present at class
 * load, so refreshFormats must run after that setting changes; formatAll calls it itself before
 * listing examples. Callers look up a pair and pass it an order string to get one pattern.
 */
package com.brabeza.options;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats {
  /**
   * Must stay declared above the static block, because static fields and blocks initialize in
   * textual order; refreshFormats rereads it from Settings.
   */
  private static String separator = Settings.dateSeparator().stringValue();

  /**
   * Each of the ten entries goes through toXorChars and then xorDecode. Indices 0 to 6 are pattern
   * fragments that the builders join with the separator. Indices 7, 8 and 9 are order names that
   * selectedFormatIndex and dateOrderOf compare against. The array is filled before the static
   * block, which reads it.
   */
  private static final String[] encodedStrings = new String[]{
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars(""))
  };
  /**
   * Each key is the integer value of a DateFormatStyle constant and also serves as the key in
   * formats, so two styles with the same value would leave only the pair stored last.
   */
  public static final int dayMonthYearHourMinuteKey =
      com.brabeza.DateFormatStyle.DD_MM_YY_HH_MM.getValue();
  /**
   * Strings are immutable, so reassigning a pattern field alone does not change the pair already
   * in formats; after each rebuild, refreshFormats stores a new pair.
   */
  public static String dayMonthYearHourMinutePatternFirst;
  public static String dayMonthYearHourMinutePatternSecond;
  public static final int dayMonthYearKey =
      com.brabeza.DateFormatStyle.DD_MM_YY.getValue();
  public static String dayMonthYearPatternFirst;
  public static String dayMonthYearPatternSecond;
  public static final int dayLongMonthYearHourMinuteKey =
      com.brabeza.DateFormatStyle.DD_MMMMM_YYYY_HH_MM.getValue();
  public static String dayLongMonthYearHourMinutePatternFirst;
  public static String dayLongMonthYearHourMinutePatternSecond;
  public static final int dayLongMonthYearKey =
      com.brabeza.DateFormatStyle.DD_MMMMM_YYYY.getValue();
  public static String dayLongMonthYearPatternFirst;
  public static String dayLongMonthYearPatternSecond;
  public static final int dayShortMonthHourMinuteKey =
      com.brabeza.DateFormatStyle.DD_MMM_HH_MM.getValue();
  public static String dayShortMonthHourMinutePatternFirst;
  public static String dayShortMonthHourMinutePatternSecond;
  public static final int dayShortMonthYearKey =
      com.brabeza.DateFormatStyle.DD_MMM_YY.getValue();
  public static String dayShortMonthYearPatternFirst;
  public static String dayShortMonthYearPatternSecond;
  public static final int dayLongMonthKey =
      com.brabeza.DateFormatStyle.DD_MMMMM.getValue();
  public static String dayLongMonthPatternFirst;
  public static String dayLongMonthPatternSecond;
  public static final int dayShortMonthKey =
      com.brabeza.DateFormatStyle.DD_MMM.getValue();
  public static String dayShortMonthPatternFirst;
  public static String dayShortMonthPatternSecond;
  public static final int weekdayDayMonthYearHourMinuteKey =
      com.brabeza.DateFormatStyle.EEE_DD_MM_YY_HH_MM.getValue();
  public static String weekdayDayMonthYearHourMinutePatternFirst;
  public static String weekdayDayMonthYearHourMinutePatternSecond;
  public static final int weekdayDayMonthYearKey =
      com.brabeza.DateFormatStyle.EEE_DD_MM_YY.getValue();
  public static String weekdayDayMonthYearPatternFirst;
  public static String weekdayDayMonthYearPatternSecond;
  public static final int weekdayDayShortMonthYearKey =
      com.brabeza.DateFormatStyle.EEE_DD_MMM_YY.getValue();
  public static String weekdayDayShortMonthYearPatternFirst;
  public static String weekdayDayShortMonthYearPatternSecond;
  public static final int weekdayHourMinuteKey =
      com.brabeza.DateFormatStyle.EEE_HH_MM.getValue();
  public static String weekdayHourMinutePattern;
  public static final int dayMonthKey =
      com.brabeza.DateFormatStyle.DD_MM.getValue();
  public static String dayMonthPatternFirst;
  public static String dayMonthPatternSecond;
  public static final int dayKey =
      com.brabeza.DateFormatStyle.DD.getValue();
  public static String dayPattern;
  public static final int hourMinuteKey =
      com.brabeza.DateFormatStyle.HH_MM.getValue();
  public static String hourMinutePattern;
  public static final int weekdayDayShortMonthKey =
      com.brabeza.DateFormatStyle.EEE_DD_MMM.getValue();
  public static String weekdayDayShortMonthPatternFirst;
  public static String weekdayDayShortMonthPatternSecond;
  public static final int weekdayDayMonthKey =
      com.brabeza.DateFormatStyle.EEE_DD_MM.getValue();
  public static String weekdayDayMonthPatternFirst;
  public static String weekdayDayMonthPatternSecond;
  public static final int weekdayDayKey =
      com.brabeza.DateFormatStyle.EEE_DD.getValue();
  public static String weekdayDayPattern;

  public static final int dayMonthFullYearKey =
      com.brabeza.DateFormatStyle.DD_MM_YYYY.getValue();
  public static String dayMonthFullYearPatternFirst;
  public static String dayMonthFullYearPatternSecond;
  public static final int yearMonthDayKey =
      com.brabeza.DateFormatStyle.YYYY_MM_DD.getValue();
  public static String yearMonthDayPattern;


  /**
   * Both the static block and refreshFormats store an entry under this key, so defaultPattern
   * finds one.
   */
  private static final int defaultKey = dayMonthYearKey;
  /**
   * HashMap iteration order is unspecified, so loops over values() do not visit the styles in key
   * order.
   */
  private static HashMap<Integer, DatePatternPair> formats =
      new HashMap<Integer, DatePatternPair>();

  static {
    // Writing the fragments as F0 to F6 with separator "-", First here is F4-F1-F3 and Second is
    // F1-F4-F3. Only the first two fragments trade places; the last one stays.
    dayMonthYearHourMinutePatternFirst = encodedStrings[4] + separator
        + encodedStrings[1] + separator + encodedStrings[3];
    dayMonthYearHourMinutePatternSecond = encodedStrings[1] + separator
        + encodedStrings[4] + separator + encodedStrings[3];
    formats.put(dayMonthYearHourMinuteKey,
        new DatePatternPair(dayMonthYearHourMinutePatternFirst,
            dayMonthYearHourMinutePatternSecond, dayMonthYearHourMinuteKey));

    dayMonthYearPatternFirst = encodedStrings[4] + separator +
        encodedStrings[1] + separator + encodedStrings[6];
    dayMonthYearPatternSecond = encodedStrings[1] + separator +
        encodedStrings[4] + separator + encodedStrings[6];
    formats.put(dayMonthYearKey,
        new DatePatternPair(dayMonthYearPatternFirst, dayMonthYearPatternSecond,
            dayMonthYearKey));

    // Decoded patterns like this one contain no separator, so refreshFormats leaves them as they
    // were at class load.
    dayLongMonthYearHourMinutePatternFirst =
        xorDecode(toXorChars(""));
    dayLongMonthYearHourMinutePatternSecond =
        xorDecode(toXorChars(""));
    formats.put(dayLongMonthYearHourMinuteKey,
        new DatePatternPair(dayLongMonthYearHourMinutePatternFirst,
            dayLongMonthYearHourMinutePatternSecond,
            dayLongMonthYearHourMinuteKey));

    dayLongMonthYearPatternFirst =
        xorDecode(toXorChars(""));
    dayLongMonthYearPatternSecond =
        xorDecode(toXorChars(""));
    formats.put(dayLongMonthYearKey,
        new DatePatternPair(dayLongMonthYearPatternFirst,
            dayLongMonthYearPatternSecond, dayLongMonthYearKey));

    dayShortMonthHourMinutePatternFirst =
        xorDecode(toXorChars(""));
    dayShortMonthHourMinutePatternSecond =
        xorDecode(toXorChars(""));
    formats.put(dayShortMonthHourMinuteKey,
        new DatePatternPair(dayShortMonthHourMinutePatternFirst,
            dayShortMonthHourMinutePatternSecond,
            dayShortMonthHourMinuteKey));

    dayShortMonthYearPatternFirst =
        xorDecode(toXorChars(""));
    dayShortMonthYearPatternSecond =
        xorDecode(toXorChars(""));
    formats.put(dayShortMonthYearKey,
        new DatePatternPair(dayShortMonthYearPatternFirst,
            dayShortMonthYearPatternSecond, dayShortMonthYearKey));

    dayLongMonthPatternFirst = xorDecode(toXorChars(""));
    dayLongMonthPatternSecond = xorDecode(toXorChars(""));
    formats.put(dayLongMonthKey,
        new DatePatternPair(dayLongMonthPatternFirst, dayLongMonthPatternSecond,
            dayLongMonthKey));

    dayShortMonthPatternFirst = xorDecode(toXorChars(""));
    dayShortMonthPatternSecond = xorDecode(toXorChars(""));
    formats.put(dayShortMonthKey,
        new DatePatternPair(dayShortMonthPatternFirst, dayShortMonthPatternSecond,
            dayShortMonthKey));

    // The weekday variants differ in more than order: First starts with F2 then F1, while Second
    // starts with F0 then F4.
    weekdayDayMonthYearHourMinutePatternFirst =
        encodedStrings[2] + separator + encodedStrings[1] + separator
        + encodedStrings[3];
    weekdayDayMonthYearHourMinutePatternSecond =
        encodedStrings[0] + separator + encodedStrings[4] + separator
        + encodedStrings[3];
    formats.put(weekdayDayMonthYearHourMinuteKey,
        new DatePatternPair(weekdayDayMonthYearHourMinutePatternFirst,
            weekdayDayMonthYearHourMinutePatternSecond,
            weekdayDayMonthYearHourMinuteKey));

    weekdayDayMonthYearPatternFirst =
        encodedStrings[2] + separator + encodedStrings[1] + separator
        + encodedStrings[6];
    weekdayDayMonthYearPatternSecond =
        encodedStrings[0] + separator + encodedStrings[4] + separator
        + encodedStrings[6];
    formats.put(weekdayDayMonthYearKey,
        new DatePatternPair(weekdayDayMonthYearPatternFirst,
            weekdayDayMonthYearPatternSecond, weekdayDayMonthYearKey));

    weekdayDayShortMonthYearPatternFirst =
        xorDecode(toXorChars(""));
    weekdayDayShortMonthYearPatternSecond =
        xorDecode(toXorChars(""));
    formats.put(weekdayDayShortMonthYearKey,
        new DatePatternPair(weekdayDayShortMonthYearPatternFirst,
            weekdayDayShortMonthYearPatternSecond,
            weekdayDayShortMonthYearKey));

    // The same pattern fills both slots, so every order gives the same result for this style.
    weekdayHourMinutePattern = xorDecode(toXorChars(""));
    formats.put(weekdayHourMinuteKey,
        new DatePatternPair(weekdayHourMinutePattern, weekdayHourMinutePattern,
            weekdayHourMinuteKey));

    // Two fragments only: with separator "." First is F4.F1 and Second is F1.F4.
    dayMonthPatternFirst = encodedStrings[4] + separator
        + encodedStrings[1];
    dayMonthPatternSecond = encodedStrings[1] + separator
        + encodedStrings[4];
    formats.put(dayMonthKey,
        new DatePatternPair(dayMonthPatternFirst, dayMonthPatternSecond, dayMonthKey));

    // A single fragment with no separator, so refreshFormats does not rebuild it.
    dayPattern = encodedStrings[4];
    formats.put(dayKey,
        new DatePatternPair(dayPattern, dayPattern, dayKey));

    hourMinutePattern = xorDecode(toXorChars(""));
    formats.put(hourMinuteKey,
        new DatePatternPair(hourMinutePattern, hourMinutePattern, hourMinuteKey));

    weekdayDayShortMonthPatternFirst =
        xorDecode(toXorChars(""));
    weekdayDayShortMonthPatternSecond =
        xorDecode(toXorChars(""));
    formats.put(weekdayDayShortMonthKey,
        new DatePatternPair(weekdayDayShortMonthPatternFirst,
            weekdayDayShortMonthPatternSecond, weekdayDayShortMonthKey));

    weekdayDayMonthPatternFirst = encodedStrings[2] + separator +
        encodedStrings[1];
    weekdayDayMonthPatternSecond = encodedStrings[0] + separator +
        encodedStrings[4];
    formats.put(weekdayDayMonthKey,
        new DatePatternPair(weekdayDayMonthPatternFirst, weekdayDayMonthPatternSecond,
            weekdayDayMonthKey));

    weekdayDayPattern = encodedStrings[2];
    formats.put(weekdayDayKey,
        new DatePatternPair(weekdayDayPattern, weekdayDayPattern, weekdayDayKey));

    // full year masks
    dayMonthFullYearPatternFirst =
        encodedStrings[4] + separator + encodedStrings[1] + separator +
        encodedStrings[5];
    // Same layout as the day-month-year pair, but it ends in F5 instead of F6.
    dayMonthFullYearPatternSecond =
        encodedStrings[1] + separator + encodedStrings[4] + separator +
        encodedStrings[5];

    formats.put(dayMonthFullYearKey,
        new DatePatternPair(dayMonthFullYearPatternFirst, dayMonthFullYearPatternSecond,
            dayMonthFullYearKey));

    yearMonthDayPattern = encodedStrings[5] + separator +
        encodedStrings[1] + separator + encodedStrings[4];
    formats.put(yearMonthDayKey,
        new DatePatternPair(dayMonthFullYearPatternFirst, dayMonthFullYearPatternSecond,
            dayMonthFullYearKey));

  }

  /**
   * Rereads the separator and rebuilds only the entries whose patterns contain it, replacing each
   * one through put. Single-fragment and fixed decoded patterns keep their class-load values.
   */
  static void refreshFormats() {
    // Read before the rebuild and written back only when the flag below is set.
    int mode = RunState.mode;
    separator = Settings.dateSeparator().stringValue();
    dayMonthYearHourMinutePatternFirst = encodedStrings[4] + separator
        + encodedStrings[1] + separator + encodedStrings[3];
    dayMonthYearHourMinutePatternSecond = encodedStrings[1] + separator
        + encodedStrings[4] + separator + encodedStrings[3];
    formats.put(dayMonthYearHourMinuteKey,
        new DatePatternPair(dayMonthYearHourMinutePatternFirst,
            dayMonthYearHourMinutePatternSecond, dayMonthYearHourMinuteKey));

    dayMonthYearPatternFirst = encodedStrings[4] + separator
        + encodedStrings[1] + separator + encodedStrings[6];
    dayMonthYearPatternSecond = encodedStrings[1] + separator
        + encodedStrings[4] + separator + encodedStrings[6];
    formats.put(dayMonthYearKey,
        new DatePatternPair(dayMonthYearPatternFirst, dayMonthYearPatternSecond,
            dayMonthYearKey));

    weekdayDayMonthYearHourMinutePatternFirst = encodedStrings[2]
        + separator
        + encodedStrings[1] + separator
        + encodedStrings[3];
    weekdayDayMonthYearHourMinutePatternSecond = encodedStrings[0]
        + separator
        + encodedStrings[4] + separator
        + encodedStrings[3];
    formats.put(weekdayDayMonthYearHourMinuteKey,
        new DatePatternPair(weekdayDayMonthYearHourMinutePatternFirst,
            weekdayDayMonthYearHourMinutePatternSecond,
            weekdayDayMonthYearHourMinuteKey));

    weekdayDayMonthYearPatternFirst = encodedStrings[2] + separator
        + encodedStrings[1] + separator + encodedStrings[6];
    weekdayDayMonthYearPatternSecond = encodedStrings[0] + separator
        + encodedStrings[4] + separator + encodedStrings[6];
    formats.put(weekdayDayMonthYearKey,
        new DatePatternPair(weekdayDayMonthYearPatternFirst,
            weekdayDayMonthYearPatternSecond, weekdayDayMonthYearKey));

    dayMonthPatternFirst = encodedStrings[4] + separator +
        encodedStrings[1];
    dayMonthPatternSecond = encodedStrings[1] + separator +
        encodedStrings[4];
    formats.put(dayMonthKey,
        new DatePatternPair(dayMonthPatternFirst, dayMonthPatternSecond, dayMonthKey));

    weekdayDayMonthPatternFirst = encodedStrings[2] + separator +
        encodedStrings[1];
    weekdayDayMonthPatternSecond = encodedStrings[0] + separator +
        encodedStrings[4];
    formats.put(weekdayDayMonthKey,
        new DatePatternPair(weekdayDayMonthPatternFirst, weekdayDayMonthPatternSecond,
            weekdayDayMonthKey));

    // refresh full year masks
    dayMonthFullYearPatternFirst =
        encodedStrings[4] + separator + encodedStrings[1] + separator +
        encodedStrings[5];
    dayMonthFullYearPatternSecond =
        encodedStrings[1] + separator + encodedStrings[4] + separator +
        encodedStrings[5];
    formats.put(dayMonthFullYearKey,
        new DatePatternPair(dayMonthFullYearPatternFirst, dayMonthFullYearPatternSecond,
            dayMonthFullYearKey));
    formats.put(yearMonthDayKey,
        new DatePatternPair(dayMonthFullYearPatternFirst, dayMonthFullYearPatternSecond,
            dayMonthFullYearKey));

    // A nonzero MainWindow.stateFlag raises RunState.mode by one, and a nonzero mode cuts short
    // the loops in formatAll and selectedFormatIndex on their next call.
    if (MainWindow.stateFlag != 0) {
      mode++;
      RunState.mode = mode;
    }
  }

  /**
   * Hands order to the stored pair's getPattern. An unknown key, such as 999 when no style has
   * that value, falls back to dayMonthYearPatternFirst whatever the order.
   */
  static String patternFor(int formatKey, String order) {
    DatePatternPair pair =
        formats.get(formatKey);
    return null != pair ? pair.getPattern(order) : dayMonthYearPatternFirst;
  }

  /**
   * Returns one formatted example of date per stored style, built from the current separator. A
   * nonzero mode breaks the loop before its first add, so the vector comes back empty; otherwise
   * the element order follows the HashMap, not the style keys.
   */
  static Vector<String> formatAll(Date date, String order) {
    // the mode is read before the refresh, which may change it
    int mode = RunState.mode;
    refreshFormats();
    Vector<String> allExamples = new Vector<String>();
    // refreshFormats has returned before this loop starts, so the map is not changed while its
    // values view is being iterated.
    for (DatePatternPair format : formats.values()) {
      if (mode != 0) {
        break;
      }
      allExamples.add(formatWith(date, format, order));
    }
    return allExamples;
  }

  /**
   * A new SimpleDateFormat is created on each call, so no formatter instance is shared. It throws
   * IllegalArgumentException for a malformed pattern.
   */
  private static String formatWith(Date date, DatePatternPair format, String order) {
    return new SimpleDateFormat(format.getPattern(order)).format(date);
  }

  /**
   * Returns the key of the first pair whose pattern, for any of the three order names, equals the
   * saved pattern, or -1 when none match. Because values() order is unspecified, a pattern held by
   * two entries may yield either key.
   */
  static int selectedFormatIndex() {
    int mode = RunState.mode;
    String selectedPattern = Settings.datePattern().stringValue();
    for (DatePatternPair format : formats.values()) {
      boolean matchesFirstOrder =
          selectedPattern.equals(format.getPattern(encodedStrings[9]));
      // With a nonzero mode only the first pair visited is checked, and the result is 1 or 0
      // rather than a style key.
      if (mode != 0) {
        return matchesFirstOrder ? 1 : 0;
      }
      if (matchesFirstOrder ||
          (selectedPattern.equals(format.getPattern(encodedStrings[7])) ||
              selectedPattern.equals(format.getPattern(encodedStrings[8])))) {
        return format.getKey();
      }
    }
    return -1;
  }

  static String defaultPattern(String order) {
    return formats.get(defaultKey).getPattern(order);
  }

  /**
   * Uses the saved pattern string as it is, bypassing the table, so whatever separator that string
   * contains is the one used.
   */
  public static String formatCurrent(Date date) {
    String selectedPattern = Settings.datePattern().stringValue();
    SimpleDateFormat selectedFormat = new SimpleDateFormat(selectedPattern);
    return selectedFormat.format(date);
  }

  /**
   * Always uses the day-month-year style; only the order comes from Settings.
   */
  public static String formatShortDate(Date date) {
    String selectedOrder = Settings.dateOrder().stringValue();
    SimpleDateFormat selectedFormat = new SimpleDateFormat(
        patternFor(dayMonthYearKey, selectedOrder));
    return selectedFormat.format(date);
  }

  public static String formatDayMonth(Date date) {
    String selectedOrder = Settings.dateOrder().stringValue();
    SimpleDateFormat selectedFormat = new SimpleDateFormat(
        patternFor(dayMonthKey, selectedOrder));
    return selectedFormat.format(date);
  }

  /**
   * Returns a fresh formatter on each call, so the caller owns it and may keep it without
   * affecting later calls.
   */
  public static SimpleDateFormat defaultFormatter() {
    String defaultOrder = Settings.dateOrder().stringValue();
    return new SimpleDateFormat(patternFor(dayMonthYearKey, defaultOrder));
  }

  public static String formatDefault(Date date) {
    return defaultFormatter().format(date);
  }

  /**
   * encodedStrings[7] gives DMY and [8] gives MDY. Every other string, including [9], gives YMD. A
   * null order throws NullPointerException at equals.
   */
  public static com.brabeza.DateOrder dateOrderOf(String order) {
    if (order.equals(encodedStrings[7])) {
      return com.brabeza.DateOrder.DMY;
    }
    if (order.equals(encodedStrings[8])) {
      return com.brabeza.DateOrder.MDY;
    }
    return com.brabeza.DateOrder.YMD;
  }

  // first decoding step: a single-character constant gets an extra XOR
  private static char[] toXorChars(String nonEncoded) {
    // toCharArray returns a new array, so the in-place XORs here and in xorDecode do not alter the
    // source string.
    char[] chars = nonEncoded.toCharArray();
    // Only a one-character array gets this extra XOR; empty and longer arrays pass through
    // unchanged. Since 0x4c is 76, the key xorDecode applies at position 0, the two XORs cancel: a
    // one-character input c comes out as c ^ 76 ^ 76 = c.
    if (chars.length < 2 && chars.length > 0) {
      chars[0] ^= 0x4c;
    }
    return chars;
  }

  // second decoding step: XOR each character with a five-value rotating key
  private static String xorDecode(char[] xorChars) {
    // Position 7 uses key index 7 % 5 = 2, which is key 93. XOR is its own inverse, so running the
    // same loop over decoded text encodes it again.
    for (int i = 0; i < xorChars.length; i++) {
      char key;
      switch (i % 5) {
        case 0:
          key = 45;
          break;
        case 1:
          key = 122;
          break;
        case 2:
          key = 93;
          break;
        case 3:
          key = 64;
          break;
        default:
          key = 76;
          break;
      }
      xorChars[i] = (char) (xorChars[i] ^ key);
    }
    // intern returns the canonical instance for equal text, so equal decoded strings share one
    // object.
    return new String(xorChars).intern();
  }
}
