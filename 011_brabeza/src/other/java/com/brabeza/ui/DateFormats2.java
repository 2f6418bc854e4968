/*
 * Keeps a table of date patterns, keyed by the DatePattern values, for formatting dates and for
 * recognising the pattern stored in preferences. Each entry holds a pattern and an alternative.
 * Most entries are fixed at class load. Those built from pieces joined by the date separator are
 * rebuilt by initFormats from the current preference. formatAll formats one date with every entry,
 * findFormatIndex maps the preferred pattern back to its key, and the format helpers build a fresh
 * SimpleDateFormat on each call. All state is static and shared by every caller.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateOrder;

/**
 * Date formatting and parsing by user defined pattern and date separator.
 */
public class DateFormats2
{
 /**
  * Holds the pieces the separator-based patterns are joined from. It also holds the values that
  * findFormatIndex and parseDateOrder compare against. The static block below fills it.
  */
 private static final String[] strings;

 /**
  * This block must stay before the field initializers that index strings. Static initializers run
  * in text order, so those fields would otherwise find strings still null.
  */
 static
 {
  String[] decoded = new String[10];
  decoded[0] = decodeString(decodeChars(""));
  decoded[1] = decodeString(decodeChars(""));
  decoded[2] = decodeString(decodeChars(""));
  decoded[3] = decodeString(decodeChars(""));
  decoded[4] = decodeString(decodeChars(""));
  decoded[5] = decodeString(decodeChars(""));
  decoded[6] = decodeString(decodeChars(""));
  decoded[7] = decodeString(decodeChars(""));
  decoded[8] = decodeString(decodeChars(""));
  decoded[9] = decodeString(decodeChars(""));
  strings = decoded;
 }

 /**
  * Maps each DatePattern value to its entry. The second static block fills it, and initFormats
  * replaces entries without ever removing one, so every key put there is always present.
  */
 private static HashMap<Integer, DatePatternEntry> formatCache = new HashMap<Integer, DatePatternEntry>();

 // date separator last read from preferences
 private static String dateSeparator = Preferences.dateSeparator().stringValue();

 public static final int DD_MM_YY_HH_MM = com.brabeza.DatePattern.DD_MM_YY_HH_MM.getValue();
 /**
  * Each pair joins the same pieces with the separator as read at load time. The alternative swaps
  * the first two pieces.
  */
 public static String dateTimePattern = strings[1] + dateSeparator + strings[4] + dateSeparator + strings[0] ;
 public static String dateTimePatternAlt = strings[4] + dateSeparator + strings[1] + dateSeparator + strings[0] ;
 
 public static final int DD_MM_YY = com.brabeza.DatePattern.DD_MM_YY.getValue();
 public static String dateFormatPattern = strings[1] + dateSeparator + strings[4] + dateSeparator + strings[5] ;
 public static String dateFormatPatternAlt = strings[4] + dateSeparator + strings[1] + dateSeparator + strings[5] ;
 
 public static final int DD_MMMMM_YYYY_HH_MM = com.brabeza.DatePattern.DD_MMMMM_YYYY_HH_MM.getValue();
 /**
  * These patterns are decoded whole rather than joined with the separator, and initFormats leaves
  * them as loaded.
  */
 public static String ddMmmmmYyyyyHhMmPattern = decodeString(decodeChars("")) ;
 public static String ddMmmmmYyyyyHhMmPatternAlt = decodeString(decodeChars("")) ;
 
 public static final int DD_MMMMM_YYYY = com.brabeza.DatePattern.DD_MMMMM_YYYY.getValue();
 public static String ddMmmmmYyyyyPattern = decodeString(decodeChars("")) ;
 public static String ddMmmmmYyyyyPatternAlt = decodeString(decodeChars("")) ;
 
 public static final int DD_MMM_HH_MM = com.brabeza.DatePattern.DD_MMM_HH_MM.getValue();
 public static String ddMmmHhMmPattern = decodeString(decodeChars("")) ;
 public static String ddMmmHhMmPatternAlt = decodeString(decodeChars("")) ;
 
 public static final int DD_MMM_YY = com.brabeza.DatePattern.DD_MMM_YY.getValue();
 public static String ddMmmYyPattern = decodeString(decodeChars("")) ;
 public static String ddMmmYyPatternAlt = decodeString(decodeChars("")) ;
 
 public static final int DD_MMMMM = com.brabeza.DatePattern.DD_MMMMM.getValue();
 public static String ddMmmmmPattern = decodeString(decodeChars("")) ;
 public static String ddMmmmmPatternAlt = decodeString(decodeChars("")) ;
 
 public static final int DD_MMM = com.brabeza.DatePattern.DD_MMM.getValue();
 public static String ddMmmPattern = decodeString(decodeChars("")) ;
 public static String ddMmmPatternAlt = decodeString(decodeChars("")) ;
 
 public static final int EEE_DD_MM_YY_HH_MM = com.brabeza.DatePattern.EEE_DD_MM_YY_HH_MM.getValue();
 public static String eeeDdMmYyHhMmPattern = strings[2] + dateSeparator + strings[4] + dateSeparator + strings[0] ;
 public static String eeeDdMmYyHhMmPatternAlt = strings[3] + dateSeparator + strings[1] + dateSeparator + strings[0] ;
 
 public static final int EEE_DD_MM_YY = com.brabeza.DatePattern.EEE_DD_MM_YY.getValue();
 public static String eeeDdMmYyPattern = strings[2] + dateSeparator + strings[4] + dateSeparator + strings[5] ;
 public static String eeeDdMmYyPatternAlt = strings[3] + dateSeparator + strings[1] + dateSeparator + strings[5] ;
 
 public static final int EEE_DD_MMM_YY = com.brabeza.DatePattern.EEE_DD_MMM_YY.getValue();
 public static String eeeDdMmmYyPattern = decodeString(decodeChars("")) ;
 public static String eeeDdMmmYyPatternAlt = decodeString(decodeChars("")) ;
 
 public static final int EEE_HH_MM = com.brabeza.DatePattern.EEE_HH_MM.getValue();
 public static String eeeHhMmPattern = decodeString(decodeChars("")) ;
 
 public static final int DD_MM = com.brabeza.DatePattern.DD_MM.getValue();
 public static String ddMmPattern = strings[1] + dateSeparator + strings[4] ;
 public static String ddMmPatternAlt = strings[4] + dateSeparator + strings[1] ;
 
 public static final int DD = com.brabeza.DatePattern.DD.getValue();
 public static String ddPattern = strings[1] ;
 
 public static final int HH_MM = com.brabeza.DatePattern.HH_MM.getValue();
 public static String hhMmPattern = decodeString(decodeChars("")) ;
 
 public static final int EEE_DD_MMM = com.brabeza.DatePattern.EEE_DD_MMM.getValue();
 public static String eeeDdMmmPattern = decodeString(decodeChars("")) ;
 public static String eeeDdMmmPatternAlt = decodeString(decodeChars("")) ;
 
 public static final int EEE_DD_MM = com.brabeza.DatePattern.EEE_DD_MM.getValue();
 public static String eeeDdMmPattern = strings[2] + dateSeparator + strings[4] ;
 public static String eeeDdMmPatternAlt = strings[3] + dateSeparator + strings[1];
 
 public static final int EEE_DD = com.brabeza.DatePattern.EEE_DD.getValue();
 public static String eeeDdPattern = strings[2] ;

 public static final int DD_MM_YYYY = com.brabeza.DatePattern.DD_MM_YYYY.getValue();
 public static String ddMmYyyyPattern = strings[1] + dateSeparator + strings[4] + dateSeparator + strings[6] ;
 public static String ddMmYyyyPatternAlt =  strings[4] + dateSeparator + strings[1] + dateSeparator + strings[6] ;
 
 public static final int YYYY_MM_DD = com.brabeza.DatePattern.YYYY_MM_DD.getValue();
 public static String yyyyMmDdPattern = strings[6] + dateSeparator + strings[4] + dateSeparator  + strings[1] ;
 
 /**
  * Default format key
  */
 private final static int defaultKey = DD_MM_YY;

 /**
  * Runs after all the pattern fields above, so each entry captures the patterns built with the
  * separator read at load.
  */
 static
 {
   // pattern and alternative pattern
   formatCache.put(DD_MM_YY_HH_MM, new DatePatternEntry(dateTimePattern, dateTimePatternAlt, DD_MM_YY_HH_MM));
   formatCache.put(DD_MM_YY, new DatePatternEntry(dateFormatPattern, dateFormatPatternAlt, DD_MM_YY));

   formatCache.put(DD_MMMMM_YYYY_HH_MM, new DatePatternEntry(ddMmmmmYyyyyHhMmPattern, ddMmmmmYyyyyHhMmPatternAlt, DD_MMMMM_YYYY_HH_MM));

   formatCache.put(DD_MMMMM_YYYY, new DatePatternEntry(ddMmmmmYyyyyPattern, ddMmmmmYyyyyPatternAlt, DD_MMMMM_YYYY));

   formatCache.put(DD_MMM_HH_MM, new DatePatternEntry(ddMmmHhMmPattern, ddMmmHhMmPatternAlt, DD_MMM_HH_MM));

   formatCache.put(DD_MMM_YY, new DatePatternEntry(ddMmmYyPattern, ddMmmYyPatternAlt, DD_MMM_YY));

   formatCache.put(DD_MMMMM, new DatePatternEntry(ddMmmmmPattern, ddMmmmmPatternAlt, DD_MMMMM));

   formatCache.put(DD_MMM, new DatePatternEntry(ddMmmPattern, ddMmmPatternAlt, DD_MMM));

   formatCache.put(EEE_DD_MM_YY_HH_MM, new DatePatternEntry(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmPatternAlt, EEE_DD_MM_YY_HH_MM));
   formatCache.put(EEE_DD_MM_YY, new DatePatternEntry(eeeDdMmYyPattern, eeeDdMmYyPatternAlt, EEE_DD_MM_YY));

   formatCache.put(EEE_DD_MMM_YY, new DatePatternEntry(eeeDdMmmYyPattern, eeeDdMmmYyPatternAlt, EEE_DD_MMM_YY));

   // no alternative pattern for EEE and HH:mm
   formatCache.put(EEE_HH_MM, new DatePatternEntry(eeeHhMmPattern, eeeHhMmPattern, EEE_HH_MM));

   formatCache.put(DD_MM, new DatePatternEntry(ddMmPattern, ddMmPatternAlt, DD_MM));

   // DD and EEE_DD also pass one pattern twice, so they have no alternative.
   formatCache.put(DD, new DatePatternEntry(ddPattern, ddPattern, DD));

   // HH:mm
   formatCache.put(HH_MM, new DatePatternEntry(hhMmPattern, hhMmPattern, HH_MM));

   formatCache.put(EEE_DD_MMM, new DatePatternEntry(eeeDdMmmPattern, eeeDdMmmPatternAlt, EEE_DD_MMM));

   formatCache.put(EEE_DD_MM, new DatePatternEntry(eeeDdMmPattern, eeeDdMmPatternAlt, EEE_DD_MM));

   formatCache.put(EEE_DD, new DatePatternEntry(eeeDdPattern, eeeDdPattern, EEE_DD));

   formatCache.put(DD_MM_YYYY, new DatePatternEntry(ddMmYyyyPattern, ddMmYyyyPatternAlt, DD_MM_YYYY));
   // The entry stored under YYYY_MM_DD carries DD_MM_YYYY as its own key, so findFormatIndex
   // reports DD_MM_YYYY when this entry matches.
   formatCache.put(YYYY_MM_DD, new DatePatternEntry(ddMmYyyyPattern, ddMmYyyyPatternAlt, DD_MM_YYYY));  // same as DD_MM_YYYY

 }

 /**
  * Recalculate all localized patterns using date separator from preferences
  */
 static void initFormats()
 {
  // set new date separator
  dateSeparator = Preferences.dateSeparator().stringValue();
  // recalculate formats using the current date separator
  dateTimePattern = strings[1] + dateSeparator + strings[4] + dateSeparator + strings[0] ;
  // Only the entries joined with the separator are rebuilt here, eight keys in all. The decoded
  // patterns, DD and EEE_DD keep their entries as loaded.
  dateTimePatternAlt = strings[4] + dateSeparator + strings[1] + dateSeparator + strings[0] ;
  // Each rebuilt pair replaces its whole entry, so getPattern, formatAll and findFormatIndex then
  // use the new separator.
  formatCache.put(DD_MM_YY_HH_MM, new DatePatternEntry(dateTimePattern, dateTimePatternAlt, DD_MM_YY_HH_MM));

  dateFormatPattern = strings[1] + dateSeparator + strings[4] + dateSeparator + strings[5] ;
  dateFormatPatternAlt = strings[4] + dateSeparator + strings[1] + dateSeparator + strings[5] ;
  formatCache.put(DD_MM_YY, new DatePatternEntry(dateFormatPattern, dateFormatPatternAlt, DD_MM_YY));

  eeeDdMmYyHhMmPattern = strings[2] + dateSeparator + strings[4] + dateSeparator + strings[0] ;
  eeeDdMmYyHhMmPatternAlt = strings[3] + dateSeparator + strings[1] + dateSeparator + strings[0] ;
  formatCache.put(EEE_DD_MM_YY_HH_MM, new DatePatternEntry(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmPatternAlt, EEE_DD_MM_YY_HH_MM));

  eeeDdMmYyPattern = strings[2] + dateSeparator + strings[4] + dateSeparator + strings[5] ;
  eeeDdMmYyPatternAlt = strings[3] + dateSeparator + strings[1] + dateSeparator + strings[5] ;
  formatCache.put(EEE_DD_MM_YY, new DatePatternEntry(eeeDdMmYyPattern, eeeDdMmYyPatternAlt, EEE_DD_MM_YY));

  ddMmPattern = strings[1] + dateSeparator + strings[4] ;
  ddMmPatternAlt = strings[4] + dateSeparator + strings[1] ;
  formatCache.put(DD_MM, new DatePatternEntry(ddMmPattern, ddMmPatternAlt, DD_MM));

  eeeDdMmPattern = strings[2] + dateSeparator + strings[4] ;
  eeeDdMmPatternAlt = strings[3] + dateSeparator + strings[1] ;
  formatCache.put(EEE_DD_MM, new DatePatternEntry(eeeDdMmPattern, eeeDdMmPatternAlt, EEE_DD_MM));

  ddMmYyyyPattern = strings[1] + dateSeparator + strings[4] + dateSeparator + strings[6] ;
  ddMmYyyyPatternAlt = strings[4] + dateSeparator + strings[1] + dateSeparator + strings[6] ;
  formatCache.put(DD_MM_YYYY, new DatePatternEntry(ddMmYyyyPattern, ddMmYyyyPatternAlt, DD_MM_YYYY));
  // YYYY_MM_DD is refreshed together with DD_MM_YYYY, so the two entries stay identical.
  formatCache.put(YYYY_MM_DD, new DatePatternEntry(ddMmYyyyPattern, ddMmYyyyPatternAlt, DD_MM_YYYY));  // same as DD_MM_YYYY
 }

 static String getPattern(int formatKey, String dateSeparator)
 {
  // An unknown key falls back to the primary DD_MM_YY pattern as last built. In that case the
  // separator argument is not consulted.
  DatePatternEntry format = formatCache.get(formatKey);
  return (null != format) ? format.patternFor(dateSeparator) : dateFormatPattern;
 }

 /**
  * Returns formatted date with all date formatters
  * @param date date to format
  * @return ready-to-add list of formatted dates
  */
 static Vector<String> formatAll(Date date, String dateSeparator)
 {
  // recalculate patterns using new date separator from preferences
  initFormats();

  // initFormats has already refreshed the separator-based entries. HashMap.values has no set
  // order, so the list gives one string per entry but not in key order.
  Vector<String> formattedDates = new Vector<String>();

  for (DatePatternEntry dateFormat: formatCache.values())
   formattedDates.add(formatWith(date, dateFormat, dateSeparator));

  return formattedDates;
 }
   
 /**
  * Formatted date with the selected date format
  * @param date date to format
  * @param dateFormat user defined format
  * @return date formatted in user defined way
  */
 private static String formatWith(Date date, DatePatternEntry dateFormat, String dateSeparator)
 {
  // A new SimpleDateFormat on each call means no formatter is shared between callers. A pattern
  // that SimpleDateFormat rejects throws IllegalArgumentException.
  return new SimpleDateFormat(dateFormat.patternFor(dateSeparator)).format(date);
 }

 /**
  * Find format index in formatters array, by date pattern
  * @return existing pattern or -1 meaning pattern is undefined
  */
 static int findFormatIndex()
 {
  // current pattern
  String datePattern = Preferences.datePattern().stringValue();

  // there are only few date patterns, check which one exactly is set
  for (DatePatternEntry format: formatCache.values())
  {
   // Each entry is tried with three separator values. The first match in the map's iteration order
   // wins, so if two entries give the same text, which key comes back is not fixed.
   if (datePattern.equals(format.patternFor(strings[9]))
         || datePattern.equals(format.patternFor(strings[8])) || datePattern.equals(format.patternFor(strings[7])))
    return format.getKey();
  }

  // Returned when the stored pattern fits no entry under any of the three values.
  return -1;
 }

 /**
  * Returns default date patterns with the required date separator
  * @param dateSeparator date separator character
  * @return default date pattern
  */
 static String getDefaultPattern(String dateSeparator)
 {
  // DD_MM_YY is put at load and only ever replaced, so this lookup always finds an entry.
  return formatCache.get(defaultKey).patternFor(dateSeparator);
 }

 /**
  * Formats date with the date pattern from the preferences.
  *
  * @param date date to format
  * @return formatted date
  */
 public static String formatDate(Date date)
 {
  String dateTimePattern = "", datePattern = Preferences.datePattern().stringValue();
  // The preference pattern is used as given, with no lookup in the table, so it must be a pattern
  // SimpleDateFormat accepts.
  return new SimpleDateFormat(datePattern).format(date);
 }

 public static String formatDateTime(Date date)
 {
  // The date order preference value is what goes in as the separator argument, picking the
  // DD_MM_YY entry's pattern.
  String dateSeparator = Preferences.dateOrder().stringValue();
  return new SimpleDateFormat(getPattern(DD_MM_YY, dateSeparator)).format(date);
 }

 public static String formatShortDateTime(Date date)
 {
  String dateSeparator = Preferences.dateOrder().stringValue();
  // The same lookup as formatDateTime, but using the DD_MM entry.
  return new SimpleDateFormat(getPattern(DD_MM, dateSeparator)).format(date);
 }

 public static SimpleDateFormat getDateFormat()
 {
  // Returns a fresh formatter on each call, so a caller may keep or change it without affecting
  // anyone else.
  String dateSeparator = Preferences.dateOrder().stringValue();
  return new SimpleDateFormat(getPattern(DD_MM_YY, dateSeparator));
 }

 public static String formatWithDefault(Date date)
 {
  // Formats with the DD_MM_YY entry through getDateFormat.
  return getDateFormat().format(date);
 }


 public static DateOrder parseDateOrder(String pattern)
 {
  // Any pattern other than the two values compared below gives YMD. A null pattern throws
  // NullPointerException from equals.
  DateOrder order = DateOrder.YMD;

  // Compares against two of the values that findFormatIndex also passes as separators.
  if (pattern.equals(strings[8]))
   order = DateOrder.DMY;
  else if (pattern.equals(strings[7]))
   order = DateOrder.MDY;

  return order;
 }

 // a single-character string gets its first character masked
 private static char[] decodeChars(String s)
 {
  // toCharArray returns a new array, so the masking changes only this copy.
  char[] chars = s.toCharArray();
  // Text of two or more characters goes to decodeString unchanged.
  if (chars.length < 2)
   chars[0] ^= 0x2e;
  return chars;
 }

 // XOR each character with a rotating five-value key
 private static String decodeString(char[] chars)
 {
  int i = 0;
  do
  {
   int key;
   switch (i % 5)
   {
    case 0:
     key = 49;
     break;
    case 1:
     key = 11;
     break;
    case 2:
     key = 12;
     break;
    case 3:
     key = 115;
     break;
    default:
     key = 46;
     break;
   }
   chars[i] = (char) (chars[i] ^ key);
   i++;
  }
  while (i < chars.length);
  // The result is interned, so equal decoded texts share one String instance.
  return new String(chars).intern();
 }
}
