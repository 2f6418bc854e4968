/*
 * Holds a primary text, a secondary text and an index, and returns one of the texts when a
 * requested id matches one of two masked constants, or else a fallback built from masked fragments
 * around two values read from SettingsStore. All constants are unmasked once, during class
 * initialization, by passing the literal through toChars and then decode.
 */
package com.brabeza.ui;

public class LabelSet {
  private String primaryText = "";
  private String secondaryText = "";
  private static final String fallbackText = new StringBuilder().append(decode(toChars("")))
                             .append(SettingsStore.getSetting(decode(toChars(""))))
                             .append(decode(toChars("")))
                             .append(SettingsStore.getSetting(decode(toChars(""))))
                             .append(decode(toChars(""))).toString();
  private int index = 0;
  private static final String strings[] = new String[] {
      decode(toChars("")),
      decode(toChars("")),
  };

  LabelSet(final String leftLabel, final String rightLabel, final int index) {
    this.primaryText = leftLabel;
    this.secondaryText = rightLabel;
    this.index = index;
  }

  /**
   * Returns primaryText for strings[1], secondaryText for strings[0] and fallbackText for any
   * other id. labelId must be non-null, because equals is called on it.
   */
  String getText(final String labelId) {
    if (labelId.equals(strings[1])) return primaryText;
    else if (labelId.equals(strings[0])) return secondaryText;
    else return fallbackText;
  }

  // The string constants are stored XOR-masked; these two helpers undo the masking.
  private static char[] toChars(final String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x74;
    }
    return chars;
  }

  /**
   * XORs each char with a key that repeats every five positions. For example, position 7 uses key
   * 78 because 7 % 5 = 2. The result is interned, so equal constants share one instance.
   */
  private static String decode(final char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 82;
          break;
        case 1:
          key = 65;
          break;
        case 2:
          key = 78;
          break;
        case 3:
          key = 114;
          break;
        default:
          key = 116;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
