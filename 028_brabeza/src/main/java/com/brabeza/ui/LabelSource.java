/*
 * Resolves a text key to the stored name, the stored value or a default text. The two keys and the
 * default text are built once at class load, the default by joining transformed literals with two
 * SettingsStore lookups.
 */
package com.brabeza.ui;

public class LabelSource {
  private String name = "";
  private String value = "";
  private static final String defaultText = xorToString(toXorChars( ""))
          + SettingsStore.lookup(xorToString(toXorChars( ""))) + xorToString(toXorChars(""))
          + SettingsStore.lookup(xorToString(toXorChars( ""))) + xorToString(toXorChars(""));
  private int mode = 0 ;
  private static final String[] lookupKeys = new String[] 
          { xorToString(toXorChars("")), xorToString(toXorChars("")) };

  LabelSource (String profile, String status, int mode) {
    this.name = profile;
    this.value = status;
    this.mode = mode;
  }

  /**
   * The second key is checked first, so when both keys are equal the name wins; every other key
   * gives the default text, and a null key throws NullPointerException.
   */
  String resolve(String key) {
    if (key.equals(lookupKeys[1])) {
      return name;
    }
    if (key.equals(lookupKeys[0])) {
      return value;
    }
    return defaultText;
  }

  // A single-char input gets its first char masked before decoding
  private static char[] toXorChars(String str) {
    char[] raw = str.toCharArray();
    int length;
    do {
      length = raw.length;
      if (length >= 2) {
        return raw;
      }
    } while (length == 0);
    raw[0] ^= 0x52;
    return raw;
  }

  /**
   * XORs each char in place with a key that repeats every five positions, so the caller's array is
   * changed; the resulting string is interned.
   */
  static private String xorToString(char[] b) {
    for (int i = 0; i < b.length; i++) {
      switch (i % 5) {
        case 0: b[i] ^= 0x55;break;
        case 1: b[i] ^= 0x63;break;
        case 2: b[i] ^= 0x56;break;
        case 3: b[i] ^= 0x48;break;
        default: b[i] ^= 0x52;
      }
    }
    String res = new String(b);
    return res.intern();
  }
}
