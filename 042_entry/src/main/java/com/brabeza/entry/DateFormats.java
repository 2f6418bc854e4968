/*
 * Keeps a list of 19 DateFormatEntry objects, each holding two SimpleDateFormat patterns picked by
 * a boolean, and formats dates with them. The static block fills parts, reads the separator
 * setting and builds both the public pattern fields and the list at positions 0 to 18.
 * refreshFormats rereads the separator and replaces only the entries whose patterns contain it: 0,
 * 1, 8, 9, 12, 16 and 18. Lookups go by index (getPattern), by pattern text (indexOf) or over the
 * whole list (formatAll, which refreshes first). The wrappers at the end turn a date order setting
 * into that boolean with isDayFirst and pass it on.
 */
package com.brabeza.entry;

import com.brabeza.app.DateFormatEntry;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class DateFormats {
  /**
   * Each entry's list position equals the index it was created with; getPattern looks up by
   * position and indexOf returns the stored index, so the two must stay equal.
   */
  private static ArrayList formats;
  /**
   * Cached value of the separator setting, so the pattern fields follow a changed setting only
   * after refreshFormats runs.
   */
  private static String separator;
  public static String pattern0First;
  public static String pattern0Second;
  public static String pattern1First;
  public static String pattern1Second;
  public static String pattern2First;
  public static String pattern2Second;
  public static String pattern3First;
  public static String pattern3Second;
  public static String pattern4First;
  public static String pattern4Second;
  public static String pattern5First;
  public static String pattern5Second;
  public static String pattern6First;
  public static String pattern6Second;
  public static String pattern7First;
  public static String pattern7Second;
  public static String pattern8First;
  public static String pattern8Second;
  public static String pattern9First;
  public static String pattern9Second;
  public static String pattern10First;
  public static String pattern10Second;
  public static String pattern11;
  public static String pattern12First;
  public static String pattern12Second;
  public static String pattern13;
  public static String pattern14;
  public static String pattern15First;
  public static String pattern15Second;
  public static String pattern16First;
  public static String pattern16Second;
  public static String pattern17;
  public static String pattern18First;
  public static String pattern18Second;
  /**
   * Pattern pieces and setting keys. parts[8] names the separator setting, parts[0] the setting
   * used by formatDefault, and parts[9] the setting that formatLocal, formatAlt and createFormat
   * compare with the empty string.
   */
  private static String[] parts;

  static {
    // Has to be filled first, because the separator lookup and every joined pattern below read
    // from it.
    parts = new String[] {
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars(""))
    };

    // Initial capacity 19 matches the entries added at positions 0 to 18 below.
    formats = new ArrayList(19);

    separator = Preferences.getSetting(parts[8]);
    // The First and Second forms swap the first two pieces (parts[3] and parts[5]) and keep
    // parts[2] last, with the separator between each pair; with a separator "-" the result is
    // parts[3] + "-" + parts[5] + "-" + parts[2].
    pattern0First = parts[3] + separator + parts[5] + separator + parts[2];
    pattern0Second = parts[5] + separator + parts[3] + separator + parts[2];
    pattern1First = parts[3] + separator + parts[5] + separator + parts[4];
    pattern1Second = parts[5] + separator + parts[3] + separator + parts[4];
    pattern2First = fromXorChars(toXorChars(""));
    pattern2Second = fromXorChars(toXorChars(""));
    pattern3First = fromXorChars(toXorChars(""));
    pattern3Second = fromXorChars(toXorChars(""));
    pattern4First = fromXorChars(toXorChars(""));
    pattern4Second = fromXorChars(toXorChars(""));
    pattern5First = fromXorChars(toXorChars(""));
    pattern5Second = fromXorChars(toXorChars(""));
    pattern6First = fromXorChars(toXorChars(""));
    pattern6Second = fromXorChars(toXorChars(""));
    pattern7First = fromXorChars(toXorChars(""));
    pattern7Second = fromXorChars(toXorChars(""));
    pattern8First = parts[1] + separator + parts[5] + separator + parts[2];
    // Formats 8, 9 and 16 pair parts[1] and parts[5] against parts[6] and parts[3], so their two
    // forms differ in more than the order of the same pieces.
    pattern8Second = parts[6] + separator + parts[3] + separator + parts[2];
    pattern9First = parts[1] + separator + parts[5] + separator + parts[4];
    pattern9Second = parts[6] + separator + parts[3] + separator + parts[4];
    pattern10First = fromXorChars(toXorChars(""));
    pattern10Second = fromXorChars(toXorChars(""));
    pattern11 = fromXorChars(toXorChars(""));
    pattern12First = parts[3] + separator + parts[5];
    pattern12Second = parts[5] + separator + parts[3];
    pattern13 = parts[3];
    pattern14 = fromXorChars(toXorChars(""));
    pattern15First = fromXorChars(toXorChars(""));
    pattern15Second = fromXorChars(toXorChars(""));
    pattern16First = parts[1] + separator + parts[5];
    pattern16Second = parts[6] + separator + parts[3];
    pattern17 = parts[1];
    pattern18First = parts[3] + separator + parts[5] + separator + parts[7];
    pattern18Second = parts[5] + separator + parts[3] + separator + parts[7];

    // Adding at positions in rising order keeps each index argument equal to the entry's list
    // position.
    formats.add(0, new DateFormatEntry(pattern0First, pattern0Second, 0));
    formats.add(1, new DateFormatEntry(pattern1First, pattern1Second, 1));
    formats.add(2, new DateFormatEntry(pattern2First, pattern2Second, 2));
    formats.add(3, new DateFormatEntry(pattern3First, pattern3Second, 3));
    formats.add(4, new DateFormatEntry(pattern4First, pattern4Second, 4));
    formats.add(5, new DateFormatEntry(pattern5First, pattern5Second, 5));
    formats.add(6, new DateFormatEntry(pattern6First, pattern6Second, 6));
    formats.add(7, new DateFormatEntry(pattern7First, pattern7Second, 7));
    formats.add(8, new DateFormatEntry(pattern8First, pattern8Second, 8));
    formats.add(9, new DateFormatEntry(pattern9First, pattern9Second, 9));
    formats.add(10, new DateFormatEntry(pattern10First, pattern10Second, 10));
    // Single-pattern entries pass the same string twice, so the boolean does not change their
    // result.
    formats.add(11, new DateFormatEntry(pattern11, pattern11, 11));
    formats.add(12, new DateFormatEntry(pattern12First, pattern12Second, 12));
    formats.add(13, new DateFormatEntry(pattern13, pattern13, 13));
    formats.add(14, new DateFormatEntry(pattern14, pattern14, 14));
    formats.add(15, new DateFormatEntry(pattern15First, pattern15Second, 15));
    formats.add(16, new DateFormatEntry(pattern16First, pattern16Second, 16));
    formats.add(17, new DateFormatEntry(pattern17, pattern17, 17));
    formats.add(18, new DateFormatEntry(pattern18First, pattern18Second, 18));
  }

  // Rebuilds the patterns that depend on the configured separator.
  static void refreshFormats() {
    int i = Preferences.counter;

    // Rereading the setting here is what lets a new separator reach the patterns rebuilt below.
    separator = Preferences.getSetting(parts[8]);

    pattern0First = parts[3] + separator + parts[5] + separator + parts[2];
    pattern0Second = parts[5] + separator + parts[3] + separator + parts[2];
    // set replaces in place: the list stays at 19 entries and entries without the separator keep
    // their objects.
    formats.set(0, new DateFormatEntry(pattern0First, pattern0Second, 0));

    pattern1First = parts[3] + separator + parts[5] + separator + parts[4];
    pattern1Second = parts[5] + separator + parts[3] + separator + parts[4];
    formats.set(1, new DateFormatEntry(pattern1First, pattern1Second, 1));

    pattern8First = parts[1] + separator + parts[5] + separator + parts[2];
    pattern8Second = parts[6] + separator + parts[3] + separator + parts[2];
    formats.set(8, new DateFormatEntry(pattern8First, pattern8Second, 8));

    pattern9First = parts[1] + separator + parts[5] + separator + parts[4];
    pattern9Second = parts[6] + separator + parts[3] + separator + parts[4];
    formats.set(9, new DateFormatEntry(pattern9First, pattern9Second, 9));

    pattern12First = parts[3] + separator + parts[5];
    pattern12Second = parts[5] + separator + parts[3];
    formats.set(12, new DateFormatEntry(pattern12First, pattern12Second, 12));

    pattern16First = parts[1] + separator + parts[5];
    pattern16Second = parts[6] + separator + parts[3];
    formats.set(16, new DateFormatEntry(pattern16First, pattern16Second, 16));

    pattern18First = parts[3] + separator + parts[5] + separator + parts[7];
    pattern18Second = parts[5] + separator + parts[3] + separator + parts[7];
    formats.set(18, new DateFormatEntry(pattern18First, pattern18Second, 18));

    if (i != 0)
      AppFrame.flag = !AppFrame.flag;
  }

  public static String getPattern(int i, boolean bln) {
    DateFormatEntry obj = (DateFormatEntry)formats.get(i);
    // formats.get throws IndexOutOfBoundsException for an index outside 0 to 18, so the
    // pattern1First fallback only covers a null entry; no refresh happens here, so the separator
    // is the one from the last rebuild.
    return obj != null ? obj.getPattern(bln) : pattern1First;
  }

  public static Vector formatAll(Date dt, boolean bln) {
    int i = Preferences.counter;

    // Refreshing first makes the output follow the current separator setting.
    refreshFormats();

    // While Preferences.counter is 0, gets one string per entry in list order, so position k holds
    // the date in format k.
    Vector v = new Vector();

    Iterator it = formats.iterator();

    while (i == 0 && it.hasNext()) {
      DateFormatEntry obj = (DateFormatEntry)it.next();

      v.add(formatOne(dt, obj, bln));
      if (i != 0) {
        break;
      }
    }
    return v;
  }

  private static String formatOne(Date dt, DateFormatEntry obj, boolean bln) {
    // A new SimpleDateFormat for each call, in the default locale; an invalid pattern throws
    // IllegalArgumentException.
    return new SimpleDateFormat(obj.getPattern(bln)).format(dt);
  }

  public static int indexOf(String str) {
    int i = Preferences.counter;

    Iterator it = formats.iterator();

    while (it.hasNext()) {
      DateFormatEntry obj = (DateFormatEntry)it.next();

      // A match on either form returns that entry's stored index, and the first match in list
      // order wins, so a pattern shared by two entries gives the lower one; no match gives -1. str
      // must not be null, and the patterns compared are those of the last refresh.
      boolean bln = str.equals(obj.getPattern(true));
      if (i != 0) return bln ? 1 : 0;

      if (bln || str.equals(obj.getPattern(false))) {
        return obj.getIndex();
      }
      if (i != 0) {
        break;
      }
    }
    return -1;
  }

  public static String getDefaultPattern(boolean bln) {
    // Entry 1 is the default, the same entry formatLocal and createFormat use.
    DateFormatEntry obj = (DateFormatEntry)formats.get(1);
    return obj.getPattern(bln);
  }

  public static String formatDefault(Date date) {
    // The pattern comes straight from the parts[0] setting and not from the list.
    String str = Preferences.getSetting(parts[0]);
    return new SimpleDateFormat(str).format(date);
  }

  public static String formatLocal(Date date) {
    String str2 = Preferences.getSetting(parts[9]);

    // An empty setting selects the true form; any other value selects the false form.
    boolean bln = str2.equals("");

    String str1 = getPattern(1, bln);
    return new SimpleDateFormat(str1).format(date);
  }

  public static String formatAlt(Date date)
  {
    String str2 = Preferences.getSetting(parts[9]);

    boolean bln = str2.equals("");

    // Entry 12 holds just two pieces with one separator.
    String str1 = getPattern(12, bln);
    return new SimpleDateFormat(str1).format(date);
  }

  public static SimpleDateFormat createFormat() {
    String str2 = Preferences.getSetting(parts[9]);

    boolean bln = str2.equals("");

    String str1 = getPattern(1, bln);
    return new SimpleDateFormat(str1);
  }

  public static String formatNow(Date date) {
    // Builds a new format on each call, so the current settings apply.
    return createFormat().format(date);
  }

  // The names the other classes of the entry package call.

  /** The date format of the current settings. */
  public static SimpleDateFormat getDateFormat() {
    return createFormat();
  }

  public static String getDefault(boolean dayFirst) {
    return getDefaultPattern(dayFirst);
  }

  public static String getPattern(boolean dayFirst) {
    return getDefaultPattern(dayFirst);
  }

  public static String getFormat(int index, boolean dayFirst) {
    return getPattern(index, dayFirst);
  }

  public static Vector getFormats(Date date, boolean dayFirst) {
    return formatAll(date, dayFirst);
  }

  /** The pattern of the format at the index for the date order setting (DAYS puts the day first). */
  public static String formatFor(int index, String order) {
    return getPattern(index, isDayFirst(order));
  }

  /** The date formatted in every format, for the date order setting. */
  public static Vector formatsFor(Date date, String order) {
    return formatAll(date, isDayFirst(order));
  }

  /** The default pattern for the date order setting. */
  public static String displayName(String order) {
    return getDefaultPattern(isDayFirst(order));
  }

  /** The index of the stored date format in the list, or -1. */
  public static int savedIndex() {
    // Reads the stored value from com.brabeza.spv.prf.Preferences, not this package's Preferences;
    // a value matching no pattern gives -1.
    return indexOf(com.brabeza.spv.prf.Preferences.dateFormat().getValue());
  }

  /** The date in the format of the current settings. */
  public static String formatDate(Date date) {
    return formatNow(date);
  }

  private static boolean isDayFirst(String order) {
    // Calling equals on the constant means a null order gives false and so the second form.
    return com.brabeza.spv.prf.Preferences.DAYS.equals(order);
  }

  /**
   * Returns a new array from toCharArray each call, which fromXorChars then rewrites in place.
   */
  private static char[] toXorChars(String str)
  {
    char[] arr = str.toCharArray();

    // Single-character literals get an extra XOR on their only character.
    if (arr.length < 2 && arr.length != 0)
    {
      arr[0] = (char)(arr[0] ^ 'a');
    }
    return arr;
  }

  // Decodes an obfuscated literal with a repeating five-value XOR key.
  private static String fromXorChars(char[] arr) {
    // Overwrites the given array, then interns the string, so equal results share one instance.
    for (int i = 0; i < arr.length; i++) {
      int j = 0;
      switch (i % 5) {
      case 0:
        j = 77;
        break;
      case 1:
        j = 57;
        break;
      case 2:
        j = 91;
        break;
      case 3:
        j = 54;
        break;
      default:
        j = 97;
      }

      arr[i] = (char)(arr[i] ^ j);
    }
    return new String(arr).intern();
  }
}
