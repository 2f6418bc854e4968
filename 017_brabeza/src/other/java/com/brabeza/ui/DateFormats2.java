/*
 * Builds a table of short and long date-format pattern pairs keyed by DateFormatType values. Class
 * loading reads a separator setting from ConfigStore. Numeric formats are then assembled by
 * joining decoded parts with that separator, while the other formats are stored as whole decoded
 * strings. Each pair is registered as a ValuePair in patterns. localize reads the entry under
 * defaultKey and hands its input to that pair's getValue.
 */
package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.DateFormatType;

public class DateFormats2 {
  /**
   * Keyed by the int value of a DateFormatType; each ValuePair holds the short pattern, the long
   * pattern and the key. Only the static block fills it.
   */
  private static HashMap<Integer, ValuePair> patterns = new HashMap<Integer,ValuePair>();
  /**
   * Read once at class load and placed between numeric fields; parts P1, P2, P3 with separator "/"
   * give P1/P2/P3.
   */
  private static String separator;
  /**
   * Key fields are final ints taken from the enum, while pattern fields are public non-final
   * statics assigned in the static block.
   */
  public static final int ddMmYyHhMmKey=DateFormatType.DD_MM_YY_HH_MM.getValue();
  public static String ddMmYyHhMmShort;
  public static String ddMmYyHhMmLong;
  public static final int ddMmYyKey=DateFormatType.DD_MM_YY.getValue();
  public static String ddMmYyShort;
  public static String ddMmYyLong;
  public static final int ddMmmmmYyyyHhMmKey=DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
  public static String ddMmmmmYyyyHhMmShort;
  public static String ddMmmmmYyyyHhMmLong;
  public static final int ddMmmmmYyyyKey=DateFormatType.DD_MMMMM_YYYY.getValue();
  public static String ddMmmmmYyyyShort;
  public static String ddMmmmmYyyyLong;
  public static final int ddMmmHhMmKey=DateFormatType.DD_MMM_HH_MM.getValue();
  public static String ddMmmHhMmShort;
  public static String ddMmmHhMmLong;
  public static final int ddMmmYyKey=DateFormatType.DD_MMM_YY.getValue();
  public static String ddMmmYyShort;
  public static String ddMmmYyLong;
  public static final int ddMmmmmKey=DateFormatType.DD_MMMMM.getValue();
  public static String ddMmmmmShort;
  public static String ddMmmmmLong;
  public static final int ddMmmKey=DateFormatType.DD_MMM.getValue();
  public static String ddMmmShort;
  public static String ddMmmLong;
  public static final int eeeDdMmYyHhMmKey=DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
  public static String eeeDdMmYyHhMmShort;
  public static String eeeDdMmYyHhMmLong;
  public static final int eeeDdMmYyKey=DateFormatType.EEE_DD_MM_YY.getValue();
  public static String eeeDdMmYyShort;
  public static String eeeDdMmYyLong;
  public static final int eeeDdMmmYyKey=DateFormatType.EEE_DD_MMM_YY.getValue();
  public static String eeeDdMmmYyShort;
  public static String eeeDdMmmYyLong;
  public static final int eeeHhMmKey=DateFormatType.EEE_HH_MM.getValue();
  /**
   * Single-pattern formats (eeeHhMm, dd, hhMm, eeeDd) register the same string as both short and
   * long value.
   */
  public static String eeeHhMmPattern;
  public static final int ddMmKey=DateFormatType.DD_MM.getValue();
  public static String ddMmShort;
  public static String ddMmLong;
  public static final int ddKey=DateFormatType.DD.getValue();
  public static String ddPattern;
  public static final int hhMmKey=DateFormatType.HH_MM.getValue();
  public static String hhMmPattern;
  public static final int eeeDdMmmKey=DateFormatType.EEE_DD_MMM.getValue();
  public static String eeeDdMmmShort;
  public static String eeeDdMmmLong;
  public static final int eeeDdMmKey=DateFormatType.EEE_DD_MM.getValue();
  public static String eeeDdMmShort;
  public static String eeeDdMmLong;
  public static final int eeeDdKey=DateFormatType.EEE_DD.getValue();
  public static String eeeDdPattern;
  public static final int ddMmYyyyKey = DateFormatType.DD_MM_YYYY.getValue();
  public static String ddMmYyyyShort;
  public static String ddMmYyyyLong;
  public static final int yyyyMmDdKey = DateFormatType.YYYY_MM_DD.getValue();
  public static String yyyyMmDdPattern;
  
  static{  
    // Must run first because every builder below appends separator; if the setting is null,
    // StringBuilder.append writes the text "null".
    separator= ConfigStore.getSetting(decode(""));
    ddMmYyHhMmShort=new StringBuilder().append(decode("")).append(separator).append(decode("")).append(separator).append(decode("")).toString();
    ddMmYyHhMmLong=new StringBuilder().append(decode("")).append(separator).append(decode("")).append(separator).append(decode("")).toString();
    
    ddMmYyShort=new StringBuilder().append(decode("")).append(separator).append(decode("")).append(separator).append(decode("")).toString();
    ddMmYyLong=new StringBuilder().append(decode("")).append(separator).append(decode("")).append(separator).append(decode("")).toString();
    
    // Formats with spelled-out months, and those below without a separator, are taken whole from
    // decode.
    ddMmmmmYyyyHhMmShort=decode("");
    ddMmmmmYyyyHhMmLong=decode("");
    
    ddMmmmmYyyyShort=decode("");
    ddMmmmmYyyyLong=decode("");
    
    ddMmmHhMmShort=decode("");
    ddMmmHhMmLong=decode("");
    
    ddMmmYyShort=decode("");
    ddMmmYyLong=decode("");
    
    ddMmmmmShort=decode("");
    ddMmmmmLong=decode("");
    
    ddMmmShort=decode("");
    ddMmmLong=decode("");
    
    
    eeeDdMmYyHhMmShort=new StringBuilder().append(decode("")).append(separator).append(decode("")).append(separator).append(decode("")).toString();
    eeeDdMmYyHhMmLong=new StringBuilder().append(decode("")).append(separator).append(decode("")).append(separator).append(decode("")).toString();
    
    eeeDdMmYyShort=new StringBuilder().append(decode("")).append(separator).append(decode("")).append(separator).append(decode("")).toString();
    eeeDdMmYyLong=new StringBuilder().append(decode("")).append(separator).append(decode("")).append(separator).append(decode("")).toString();
    
    eeeDdMmmYyShort=decode("");
    eeeDdMmmYyLong=decode("");
    
    eeeHhMmPattern=decode("");
    
    ddMmShort= new StringBuilder().append(decode("")).append(separator).append(decode("")).toString();
    ddMmLong= new StringBuilder().append(decode("")).append(separator).append(decode("")).toString();
    
    ddPattern=decode("");
    hhMmPattern=decode("");
    
    eeeDdMmmShort=decode("");
    eeeDdMmmLong=decode("");
    
    eeeDdMmShort=new StringBuilder().append(decode("")).append(separator).append(decode("")).toString();
    eeeDdMmLong=new StringBuilder().append(decode("")).append(separator).append(decode("")).toString();
    
    eeeDdPattern=decode("");
    
    
    ddMmYyyyShort=new StringBuilder().append(decode("")).append(separator).append(decode("")).append(separator).append(decode("")).toString();
    ddMmYyyyLong=new StringBuilder().append(decode("")).append(separator).append(decode("")).append(separator).append(decode("")).toString();
    // The year-first pattern is also built from three parts joined by the separator.
    yyyyMmDdPattern=new StringBuilder().append(decode("")).append(separator).append(decode("")).append(separator).append(decode("")).toString();
    
    // Later puts with an equal key would replace earlier entries, since HashMap keeps one value
    // per key.
    patterns.put(ddMmYyHhMmKey, new ValuePair(ddMmYyHhMmShort, ddMmYyHhMmLong, ddMmYyHhMmKey));
    patterns.put(ddMmYyKey, new ValuePair(ddMmYyShort, ddMmYyLong, ddMmYyKey));
    patterns.put(ddMmmmmYyyyHhMmKey, new ValuePair(ddMmmmmYyyyHhMmShort, ddMmmmmYyyyHhMmLong, ddMmmmmYyyyHhMmKey));
    patterns.put(ddMmmmmYyyyKey, new ValuePair(ddMmmmmYyyyShort, ddMmmmmYyyyLong, ddMmmmmYyyyKey));
    patterns.put(ddMmmHhMmKey, new ValuePair(ddMmmHhMmShort, ddMmmHhMmLong, ddMmmHhMmKey));
    patterns.put(ddMmmYyKey, new ValuePair(ddMmmYyShort, ddMmmYyLong, ddMmmYyKey));
    patterns.put(ddMmmmmKey, new ValuePair(ddMmmmmShort, ddMmmmmLong, ddMmmmmKey));
    patterns.put(ddMmmKey, new ValuePair(ddMmmShort, ddMmmLong, ddMmmKey));
    
    patterns.put(eeeDdMmYyHhMmKey, new ValuePair(eeeDdMmYyHhMmShort, eeeDdMmYyHhMmLong, eeeDdMmYyHhMmKey));
    patterns.put(eeeDdMmYyKey, new ValuePair(eeeDdMmYyShort, eeeDdMmYyLong, eeeDdMmYyKey));
    patterns.put(eeeDdMmmYyKey, new ValuePair(eeeDdMmmYyShort, eeeDdMmmYyLong, eeeDdMmmYyKey));
    patterns.put(eeeHhMmKey, new ValuePair(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmKey));
    patterns.put(ddMmKey, new ValuePair(ddMmShort, ddMmLong, ddMmKey));
    patterns.put(ddKey, new ValuePair(ddPattern, ddPattern, ddKey));
    patterns.put(hhMmKey, new ValuePair(hhMmPattern, hhMmPattern, hhMmKey));
    patterns.put(eeeDdMmmKey, new ValuePair(eeeDdMmmShort, eeeDdMmmLong, eeeDdMmmKey));
    patterns.put(eeeDdMmKey, new ValuePair(eeeDdMmShort, eeeDdMmLong, eeeDdMmKey));
    patterns.put(eeeDdKey, new ValuePair(eeeDdPattern, eeeDdPattern, eeeDdKey));
    patterns.put(ddMmYyyyKey, new ValuePair(ddMmYyyyShort, ddMmYyyyLong, ddMmYyyyKey));
    patterns.put(yyyyMmDdKey, new ValuePair(ddMmYyyyShort, ddMmYyyyLong, ddMmYyyyKey));
  }
  
  static String localize(String dateString){
    // defaultKey is assigned after the static block in textual order, but class initialization
    // finishes before any outside call reaches here, so it holds ddMmYyKey. That entry was put in
    // the static block, so get does not return null.
    return DateFormats2.patterns.get(DateFormats2.defaultKey).getValue(dateString);
  }
  
  /**
   * Selects the dd-mm-yy pair as the one localize uses.
   */
  private static final int defaultKey = ddMmYyKey;

// Decodes a stored string: the first character is flipped for short strings, then all are XOR-ed with a rolling key.
private static String decode(String s) {
  // The first-character flip runs before the rolling XOR, so a one-character string is XOR-ed
  // twice.
  return scrambleAndUnscramble(scrambleChars(s));
}

/**
 * Returns the same array it modifies, since result and cracked alias one array. A one-character
 * string has its only character XOR-ed with 97; at position 0 the later key 54 follows, so the net
 * change is XOR with 87.
 */
private static char[] scrambleChars(String key) {
  char[] cracked = key.toCharArray();
  char[] result = cracked;
  if (cracked.length<2) cracked[0]^=97;
  return result;
}

private static String scrambleAndUnscramble(char[] c){
  // Writes into a fresh array, so the char array passed in is not altered by this step.
  char[] c2 = new char[c.length];
  
  for (int k = 0; k < c.length; k++) {
    // The initial 'a' is always overwritten, because k%5 is in 0..4 and every case is listed.
    char xor = 'a';
    // Keys cycle 54, 78, 122, 38, 97 by position; position 6 has k%5 == 1 and uses 78.
    switch(k%5){
      case 0: xor = 54;break;
      case 1: xor = 78;break;
      case 2: xor = 122;break;
      case 3: xor = 38;break;
      case 4: xor = 97;break;
    }
    
    c2[k] = (char)(c[k]^xor);
  }
  // Interning makes equal decoded strings share one instance.
  return new String(c2).intern();

}

}
