/*
 * Holds a fixed table of date-format strings, each paired with an integer id taken from a
 * DatePattern value. The static block first reads a locale separator, then builds a long and a
 * short string for each pattern, joining the multi-part ones with that separator. It then files
 * each pair as a LabelSet in a HashMap keyed by its id. The block's order matters: the separator
 * must exist before any joined string is built, and every string must exist before the map is
 * filled. lookup always answers from the LabelSet stored under the default key.
 */
package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.DatePattern;

/**
 * Date format strings keyed by their DatePattern value.
 */
public class DateFormats {
  /**
   * Each pattern gets up to three members: a Long string, a Short string and an Id; where one
   * string is missing, the other fills both slots in the map.
   */
  public static String dmyHmLong;
  public static String dmyHmShort;
  public static final int dmyHmId;
  public static String dmyLong;
  public static String dmyShort;
  public static final int dmyId;
  public static String dMMMMyyyyHmLong;
  public static String dMMMMyyyyHmShort;
  public static final int dMMMMyyyyHmId;
  public static String dMMMMyyyyLong;
  public static String dMMMMyyyyShort;
  public static final int dMMMMyyyyId;
  public static String dMMMHmLong;
  public static String dMMMHmShort;
  public static final int dMMMHmId;
  public static String dMMMyyLong;
  public static String dMMMyyShort;
  public static final int dMMMyyId;
  public static String dMMMMLong;
  public static String dMMMMShort;
  public static final int dMMMMId;
  public static String dMMMLong;
  public static String dMMMShort;
  public static final int dMMMId;

  public static String eeeDmyHmLong;
  public static String eeeDmyHmShort;
  public static final int eeeDmyHmId;
  public static String eeeDmyLong;
  public static String eeeDmyShort;
  public static final int eeeDmyId;
  public static String eeeDMMMyyLong;
  public static String eeeDMMMyyShort;
  public static final int eeeDMMMyyId;
  public static String eeeHmShort;
  public static final int eeeHmId;
  public static String eeeDmLong;
  public static String eeeDmShort;
  public static final int eeeDmId;
  public static String eeeDShort;
  public static final int eeeDId;
  public static String eeeDMMMLong;
  public static String eeeDMMMShort;
  public static final int eeeDMMMId;
  public static String dmLong;
  public static String dmShort;
  public static final int dmId;
  public static String dShort;
  public static final int dId;
  public static String HmLong;
  public static final int HmId;

  public static String dmyMmmmLong;
  public static String dmyMmmmShort;
  public static final int dmyMmmmId;

  public static String ymdLong;
  public static final int ymdId;

  /**
   * The key lookup uses; it is set to dmyId in the static block.
   */
  private static final int defaultKeyId;

  /**
   * Filled only in the static block; a put under a key that is already present replaces the
   * earlier LabelSet.
   */
  private static HashMap<Integer, LabelSet> formatsByKey = new HashMap<Integer, LabelSet>();

  private static String separator;

  static {
    // separator placed between the parts of the combined formats
    separator = LocaleStrings.get(fromXoredChars(toXoredChars("")));

    // Joined formats are three parts with the separator between each pair, for example part +
    // separator + part + separator + part.
    dmyHmId = DatePattern.DD_MM_YY_HH_MM.getValue();
    dmyHmLong = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""))
        + separator + fromXoredChars(toXoredChars(""));
    dmyHmShort = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""))
        + separator + fromXoredChars(toXoredChars(""));

    dmyId = DatePattern.DD_MM_YY.getValue();
    dmyLong = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""))
        + separator + fromXoredChars(toXoredChars(""));
    dmyShort = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""))
        + separator + fromXoredChars(toXoredChars(""));

    dMMMMyyyyHmId = DatePattern.DD_MMMMM_YYYY_HH_MM.getValue();
    dMMMMyyyyHmLong = fromXoredChars(toXoredChars(""));
    dMMMMyyyyHmShort = fromXoredChars(toXoredChars(""));

    dMMMMyyyyId = DatePattern.DD_MMMMM_YYYY.getValue();
    dMMMMyyyyLong = fromXoredChars(toXoredChars(""));
    dMMMMyyyyShort = fromXoredChars(toXoredChars(""));

    dMMMHmId = DatePattern.DD_MMM_HH_MM.getValue();
    dMMMHmLong = fromXoredChars(toXoredChars(""));
    dMMMHmShort = fromXoredChars(toXoredChars(""));

    dMMMyyId = DatePattern.DD_MMM_YY.getValue();
    dMMMyyLong = fromXoredChars(toXoredChars(""));
    dMMMyyShort = fromXoredChars(toXoredChars(""));

    dMMMMId = DatePattern.DD_MMMMM.getValue();
    dMMMMLong = fromXoredChars(toXoredChars(""));
    dMMMMShort = fromXoredChars(toXoredChars(""));

    dMMMId = DatePattern.DD_MMM.getValue();
    dMMMLong = fromXoredChars(toXoredChars(""));
    dMMMShort = fromXoredChars(toXoredChars(""));

    eeeDmyHmId = DatePattern.EEE_DD_MM_YY_HH_MM.getValue();
    eeeDmyHmLong = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""))
        + separator + fromXoredChars(toXoredChars(""));
    eeeDmyHmShort = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""))
        + separator + fromXoredChars(toXoredChars(""));

    eeeDmyId = DatePattern.EEE_DD_MM_YY.getValue();
    eeeDmyLong = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""))
        + separator + fromXoredChars(toXoredChars(""));
    eeeDmyShort = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""))
        + separator + fromXoredChars(toXoredChars(""));

    eeeDMMMyyId = DatePattern.EEE_DD_MMM_YY.getValue();
    eeeDMMMyyLong = fromXoredChars(toXoredChars(""));
    eeeDMMMyyShort = fromXoredChars(toXoredChars(""));

    eeeHmId = DatePattern.EEE_HH_MM.getValue();
    eeeHmShort = fromXoredChars(toXoredChars(""));

    dmId = DatePattern.DD_MM.getValue();
    dmLong = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));
    dmShort = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));

    dId = DatePattern.DD.getValue();
    dShort = fromXoredChars(toXoredChars(""));

    HmId = DatePattern.HH_MM.getValue();
    HmLong = fromXoredChars(toXoredChars(""));

    eeeDMMMId = DatePattern.EEE_DD_MMM.getValue();
    eeeDMMMLong = fromXoredChars(toXoredChars(""));
    eeeDMMMShort = fromXoredChars(toXoredChars(""));

    eeeDmId = DatePattern.EEE_DD_MM.getValue();
    eeeDmLong = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));
    eeeDmShort = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""));

    eeeDId = DatePattern.EEE_DD.getValue();
    eeeDShort = fromXoredChars(toXoredChars(""));

    dmyMmmmId = DatePattern.DD_MM_YYYY.getValue();
    dmyMmmmLong = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""))
        + separator + fromXoredChars(toXoredChars(""));
    dmyMmmmShort = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""))
        + separator + fromXoredChars(toXoredChars(""));

    ymdId = DatePattern.YYYY_MM_DD.getValue();
    ymdLong = fromXoredChars(toXoredChars("")) + separator + fromXoredChars(toXoredChars(""))
        + separator + fromXoredChars(toXoredChars(""));

    // Blank finals must be assigned exactly once, and this static block is the only place that
    // assigns them.
    defaultKeyId = dmyId;
    formatsByKey.put(dmyHmId, new LabelSet(dmyHmLong, dmyHmShort, dmyHmId));
    formatsByKey.put(dmyId, new LabelSet(dmyLong, dmyShort, dmyId));
    formatsByKey.put(dMMMMyyyyHmId, new LabelSet(dMMMMyyyyHmLong, dMMMMyyyyHmShort, dMMMMyyyyHmId));
    formatsByKey.put(dMMMMyyyyId, new LabelSet(dMMMMyyyyLong, dMMMMyyyyShort, dMMMMyyyyId));
    formatsByKey.put(dMMMHmId, new LabelSet(dMMMHmLong, dMMMHmShort, dMMMHmId));
    formatsByKey.put(dMMMyyId, new LabelSet(dMMMyyLong, dMMMyyShort, dMMMyyId));
    formatsByKey.put(dMMMMId, new LabelSet(dMMMMLong, dMMMMShort, dMMMMId));
    formatsByKey.put(dMMMId, new LabelSet(dMMMLong, dMMMShort, dMMMId));
    formatsByKey.put(eeeDmyHmId, new LabelSet(eeeDmyHmLong, eeeDmyHmShort, eeeDmyHmId));
    formatsByKey.put(eeeDmyId, new LabelSet(eeeDmyLong, eeeDmyShort, eeeDmyId));
    formatsByKey.put(eeeDMMMyyId, new LabelSet(eeeDMMMyyLong, eeeDMMMyyShort, eeeDMMMyyId));
    // With only one string available, it is passed as both the long and the short text.
    formatsByKey.put(eeeHmId, new LabelSet(eeeHmShort, eeeHmShort, eeeHmId));
    formatsByKey.put(dmId, new LabelSet(dmLong, dmShort, dmId));
    formatsByKey.put(dId, new LabelSet(dShort, dShort, dId));
    formatsByKey.put(HmId, new LabelSet(HmLong, HmLong, HmId));
    formatsByKey.put(eeeDMMMId, new LabelSet(eeeDMMMLong, eeeDMMMShort, eeeDMMMId));
    formatsByKey.put(eeeDmId, new LabelSet(eeeDmLong, eeeDmShort, eeeDmId));
    formatsByKey.put(eeeDId, new LabelSet(eeeDShort, eeeDShort, eeeDId));
    formatsByKey.put(dmyMmmmId, new LabelSet(dmyMmmmLong, dmyMmmmShort, dmyMmmmId));
    formatsByKey.put(ymdId, new LabelSet(dmyMmmmLong, dmyMmmmShort, dmyMmmmId));
  }

  static String lookup(String dateStr) {
    // The entry is always present because dmyId is put in the static block, so every dateStr is
    // handled by that one LabelSet's getText, whatever its pattern.
    return formatsByKey.get(defaultKeyId).getText(dateStr);
  }

  /**
   * Strings are stored XOR-encoded
   */
  private static char[] toXoredChars(String string) {
    // Only one-character input is changed, XORed with '\034'; empty input and longer strings come
    // back as unchanged copies.
    char[] copy = string.toCharArray();
    // Java picks the case by value, not by position, so default covers every length of 2 or more
    // even though it is written first.
    switch (copy.length) {
      default:
        return copy;
      case 1:
        copy[0] ^= '\034';
        return copy;
      case 0:
        return copy;
    }
  }

  private static String fromXoredChars(char[] chars) {
    // Working on a copy leaves the caller's array untouched.
    char[] copy = new char[chars.length];
    System.arraycopy(chars, 0, copy, 0, chars.length);
    for (int i = 0; i < copy.length; i++) {
      // The key cycles every five positions: '<', '\025', '7', '\022', '\034'; for example index 6
      // gives 6 % 5 = 1, so it is XORed with '\025'.
      switch (i % 5) {
        case 0:
          copy[i] ^= '<';
          break;

        case 1:
          copy[i] ^= '\025';
          break;

        case 2:
          copy[i] ^= '7';
          break;

        case 3:
          copy[i] ^= '\022';
          break;
        default:
          copy[i] ^= '\034';

      }
    }

    // intern returns the canonical instance, so equal format strings built here share one object.
    return new String(copy).intern();
  }
}
