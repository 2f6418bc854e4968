/*
 * Holds the display strings for each DatePattern id and exposes a lookup against the default
 * entry. The static block reads a separator from SettingsStore and builds each pattern string by
 * passing encoded text through toChars and then toText. It joins multi-part patterns with that
 * separator and registers a LabelSet of two strings plus an id under each pattern's numeric value.
 * formatValue then delegates to the LabelSet stored under defaultFormatId. The public string
 * fields are assigned only in this static block, so readers see the joined results once class
 * initialization has finished.
 */
package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.DatePattern;

public class DateFormats {
   /**
    * Keyed by DatePattern.getValue(); a HashMap keeps only the last put for a key, so two patterns
    * sharing one value would leave only the later LabelSet.
    */
   private static HashMap<Integer, LabelSet> formatsById = new HashMap();
   /**
    * Read once during class initialization; changing the setting later does not rebuild any of the
    * strings below.
    */
   private static String separator;
   public static final int idDdMmYyHhMm;
   public static String ddMmYyHhMmFirst;
   public static String ddMmYyHhMmSecond;
   public static final int idDdMmYy;
   public static String ddMmYyFirst;
   public static String ddMmYySecond;
   public static final int idDdMmmmmYyyyHhMm;
   public static String dMmmmmYyyyHhMmFirst;
   public static String dMmmmmYyyyHhMmSecond;
   public static final int idDdMmmmmYyyy;
   public static String dMmmmmYyyyFirst;
   public static String dMmmmmYyyySecond;
   public static final int idDdMmmHhMm;
   public static String dMmmHhMmFirst;
   public static String dMmmHhMmSecond;
   public static final int idDdMmmYy;
   public static String dMmmYyFirst;
   public static String dMmmYySecond;
   public static final int idDdMmmmm;
   public static String dMmmmmFirst;
   public static String dMmmmmSecond;
   public static final int idDdMmm;
   public static String dMmmFirst;
   public static String dMmmSecond;
   public static final int idEeeDdMmYyHhMm;
   public static String eeeDdMmYyHhMmFirst;
   public static String eeeDdMmYyHhMmSecond;
   public static final int idEeeDdMmYy;
   public static String eeeDdMmYyFirst;
   public static String eeeDdMmYySecond;
   public static final int idEeeDdMmmYy;
   public static String eeeDdMmmYyFirst;
   public static String eeeDdMmmYySecond;
   public static final int idEeeHhMm;
   public static String eeeHhMm;
   public static final int idDdMm;
   public static String ddMmFirst;
   public static String ddMmSecond;
   public static final int idDd;
   public static String dd;
   public static final int idHhMm;
   public static String hhMm;
   public static final int idEeeDdMmm;
   public static String eeeDdMmmFirst;
   public static String eeeDdMmmSecond;
   public static final int idEeeDdMm;
   public static String eeeDdMmFirst;
   public static String eeeDdMmSecond;
   public static final int idEeeDd;
   public static String eeeDd;
   public static final int idDdMmYyyy;
   public static String ddMmYyyyFirst;
   public static String ddMmYyyySecond;
   public static final int idYyyyMmDd;
   public static String extraFormat;
   /**
    * Set to idDdMmYy, so formatValue always consults that one LabelSet.
    */
   private static final int defaultFormatId;

   // multi-part patterns are joined with the separator taken from the settings
   static {
      // The setting key is decoded through the same toChars and toText path as every pattern
      // string.
      separator = SettingsStore.getSetting(toText(toChars("")));
      // Each id is the numeric value of its DatePattern constant and serves as that pattern's map
      // key below.
      idDdMmYyHhMm = DatePattern.DD_MM_YY_HH_MM.getValue();
      // Each part is decoded separately before joining, so the separator itself is never XORed;
      // with separator s the result is part1, s, part2, s, part3.
      ddMmYyHhMmFirst = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      ddMmYyHhMmSecond = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      idDdMmYy = DatePattern.DD_MM_YY.getValue();
      ddMmYyFirst = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      ddMmYySecond = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      idDdMmmmmYyyyHhMm = DatePattern.DD_MMMMM_YYYY_HH_MM.getValue();
      // Patterns built from a single decoded string take no separator.
      dMmmmmYyyyHhMmFirst = toText(toChars(""));
      dMmmmmYyyyHhMmSecond = toText(toChars(""));
      idDdMmmmmYyyy = DatePattern.DD_MMMMM_YYYY.getValue();
      dMmmmmYyyyFirst = toText(toChars(""));
      dMmmmmYyyySecond = toText(toChars(""));
      idDdMmmHhMm = DatePattern.DD_MMM_HH_MM.getValue();
      dMmmHhMmFirst = toText(toChars(""));
      dMmmHhMmSecond = toText(toChars(""));
      idDdMmmYy = DatePattern.DD_MMM_YY.getValue();
      dMmmYyFirst = toText(toChars(""));
      dMmmYySecond = toText(toChars(""));
      idDdMmmmm = DatePattern.DD_MMMMM.getValue();
      dMmmmmFirst = toText(toChars(""));
      dMmmmmSecond = toText(toChars(""));
      idDdMmm = DatePattern.DD_MMM.getValue();
      dMmmFirst = toText(toChars(""));
      dMmmSecond = toText(toChars(""));
      idEeeDdMmYyHhMm = DatePattern.EEE_DD_MM_YY_HH_MM.getValue();
      eeeDdMmYyHhMmFirst = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      eeeDdMmYyHhMmSecond = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      idEeeDdMmYy = DatePattern.EEE_DD_MM_YY.getValue();
      eeeDdMmYyFirst = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      eeeDdMmYySecond = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      idEeeDdMmmYy = DatePattern.EEE_DD_MMM_YY.getValue();
      eeeDdMmmYyFirst = toText(toChars(""));
      eeeDdMmmYySecond = toText(toChars(""));
      idEeeHhMm = DatePattern.EEE_HH_MM.getValue();
      eeeHhMm = toText(toChars(""));
      idDdMm = DatePattern.DD_MM.getValue();
      // Two-part patterns contain one separator, giving part1, separator, part2.
      ddMmFirst = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      ddMmSecond = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      idDd = DatePattern.DD.getValue();
      dd = toText(toChars(""));
      idHhMm = DatePattern.HH_MM.getValue();
      hhMm = toText(toChars(""));
      idEeeDdMmm = DatePattern.EEE_DD_MMM.getValue();
      eeeDdMmmFirst = toText(toChars(""));
      eeeDdMmmSecond = toText(toChars(""));
      idEeeDdMm = DatePattern.EEE_DD_MM.getValue();
      eeeDdMmFirst = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      eeeDdMmSecond = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      idEeeDd = DatePattern.EEE_DD.getValue();
      eeeDd = toText(toChars(""));
      idDdMmYyyy = DatePattern.DD_MM_YYYY.getValue();
      ddMmYyyyFirst = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      ddMmYyyySecond = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      idYyyyMmDd = DatePattern.YYYY_MM_DD.getValue();
      extraFormat = new StringBuilder().append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).append(separator)
            .append(toText(toChars(""))).toString();
      defaultFormatId = idDdMmYy;
      // Each LabelSet receives the pattern's first string, its second string and its own id.
      formatsById.put(idDdMmYyHhMm, new LabelSet(ddMmYyHhMmFirst, ddMmYyHhMmSecond, idDdMmYyHhMm));
      formatsById.put(idDdMmYy, new LabelSet(ddMmYyFirst, ddMmYySecond, idDdMmYy));
      formatsById.put(idDdMmmmmYyyyHhMm, new LabelSet(dMmmmmYyyyHhMmFirst, dMmmmmYyyyHhMmSecond, idDdMmmmmYyyyHhMm));
      formatsById.put(idDdMmmmmYyyy, new LabelSet(dMmmmmYyyyFirst, dMmmmmYyyySecond, idDdMmmmmYyyy));
      formatsById.put(idDdMmmHhMm, new LabelSet(dMmmHhMmFirst, dMmmHhMmSecond, idDdMmmHhMm));
      formatsById.put(idDdMmmYy, new LabelSet(dMmmYyFirst, dMmmYySecond, idDdMmmYy));
      formatsById.put(idDdMmmmm, new LabelSet(dMmmmmFirst, dMmmmmSecond, idDdMmmmm));
      formatsById.put(idDdMmm, new LabelSet(dMmmFirst, dMmmSecond, idDdMmm));
      formatsById.put(idEeeDdMmYyHhMm, new LabelSet(eeeDdMmYyHhMmFirst, eeeDdMmYyHhMmSecond, idEeeDdMmYyHhMm));
      formatsById.put(idEeeDdMmYy, new LabelSet(eeeDdMmYyFirst, eeeDdMmYySecond, idEeeDdMmYy));
      formatsById.put(idEeeDdMmmYy, new LabelSet(eeeDdMmmYyFirst, eeeDdMmmYySecond, idEeeDdMmmYy));
      // Patterns with only one string pass it as both the first and the second value.
      formatsById.put(idEeeHhMm, new LabelSet(eeeHhMm, eeeHhMm, idEeeHhMm));
      formatsById.put(idDdMm, new LabelSet(ddMmFirst, ddMmSecond, idDdMm));
      formatsById.put(idDd, new LabelSet(dd, dd, idDd));
      formatsById.put(idHhMm, new LabelSet(hhMm, hhMm, idHhMm));
      formatsById.put(idEeeDdMmm, new LabelSet(eeeDdMmmFirst, eeeDdMmmSecond, idEeeDdMmm));
      formatsById.put(idEeeDdMm, new LabelSet(eeeDdMmFirst, eeeDdMmSecond, idEeeDdMm));
      formatsById.put(idEeeDd, new LabelSet(eeeDd, eeeDd, idEeeDd));
      formatsById.put(idDdMmYyyy, new LabelSet(ddMmYyyyFirst, ddMmYyyySecond, idDdMmYyyy));
      formatsById.put(idYyyyMmDd, new LabelSet(ddMmYyyyFirst, ddMmYyyySecond, idDdMmYyyy));
   }

   /**
    * The argument is forwarded to the lookup of the default LabelSet; the static block always puts
    * an entry under defaultFormatId, so the map get here finds one.
    */
   static String formatValue(String lastUsedDate) {
      return formatsById.get(defaultFormatId).lookup(lastUsedDate);
   }

   /**
    * Prepares text for toText: arrays of two or more characters are returned untouched, while a
    * one-character array is first XORed with 0x12, so that character ends up masked by 0x12 and
    * then by toText's position-0 key 'e'.
    */
   private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      int length;

      do {
         length = chars.length;
         if(length >= 2) {
            return chars;
         }
      } while(length == 0);

      // a single character gets an extra fixed mask
      chars[0] = (char)('\u0012' ^ chars[0]);
      // The single character now carries the extra 0x12 mask; toText applies its own key on top of
      // it.
      return chars;
   }

   /**
    * Works in place on the array from toChars, overwriting it, and returns the decoded string.
    */
   private static String toText(char[] chars) {
      int length = chars.length;
      int pos = 0;

      // every character is masked with a rolling five-value key
      do {
         int key;
         // Position 0 uses 'e', 1 uses '%', 2 uses 23, 3 uses 'P' and 4 uses 18; position 7 gives
         // 7 % 5 = 2 and so key 23.
         switch(pos % 5) {
         case 0:
            key = 'e';
            break;
         case 1:
            key = '%';
            break;
         case 2:
            key = 23;
            break;
         case 3:
            key = 'P';
            break;
         default:
            key = 18;
         }

         // XOR is its own inverse, so applying the same key at the same position twice restores
         // the original character.
         chars[pos] = (char)(chars[pos] ^ key);
         pos++;
      } while(pos < length);

      // Interned so that equal results share one String instance.
      return new String(chars).intern();
   }
}
