/*
 * Looks up localized interface text in a resource bundle and builds small yes/no and count labels
 * from it. A static initializer fills a twelve-slot table of internal strings (bundle base name,
 * charset name, dialog title and message prefixes, lookup keys), each produced by scrambleChars
 * followed by decodeChars. Every public lookup reads that table, so it depends on class
 * initialization having completed. A missing bundle or key shows an error dialog and ends the
 * process with System.exit.
 */
package com.brabeza.viewer;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Messages {

  public static Vector<String> labels;
  public static int mode = 0;
  /**
   * The property name goes through the same two-step decoding as the table entries.
   */
  public static final String osName = System.getProperty(decodeChars(scrambleChars("")));
  private static final String[] strings;

  static {
    String[] temp_strings = new String[12];
    int temp_index = 0;
    String temp_resident = "";
    int temp_cursor = -1;
    // Runs as a small state machine: the cursor starts at -1 so the default branch fills slot 0,
    // cases 0 to 9 fill slots 1 to 10, and case 10 fills slot 11; each of the twelve slots is
    // written exactly once.
    while (true) {
      String decoded = decodeChars(scrambleChars(temp_resident));
      switch (temp_cursor) {
      case 0:
        temp_strings[temp_index] = decoded;
        temp_resident = "";
        temp_cursor = 1;
        temp_index = 2;
        continue;

      case 1:
        temp_strings[temp_index] = decoded;
        temp_resident = "";
        temp_cursor = 2;
        temp_index = 3;
        continue;

      case 2:
        temp_strings[temp_index] = decoded;
        temp_resident = "";
        temp_cursor = 3;
        temp_index = 4;
        continue;

      case 3:
        temp_strings[temp_index] = decoded;
        temp_resident = "";
        temp_cursor = 4;
        temp_index = 5;
        continue;

      case 4:
        temp_strings[temp_index] = decoded;
        temp_resident = "";
        temp_cursor = 5;
        temp_index = 6;
        continue;

      case 5:
        temp_strings[temp_index] = decoded;
        temp_resident = "";
        temp_cursor = 6;
        temp_index = 7;
        continue;

      case 6:
        temp_strings[temp_index] = decoded;
        temp_resident = "";
        temp_cursor = 7;
        temp_index = 8;
        continue;

      case 7:
        temp_strings[temp_index] = decoded;
        temp_resident = "";
        temp_cursor = 8;
        temp_index = 9;
        continue;

      case 8:
        temp_strings[temp_index] = decoded;
        temp_resident = "";
        temp_cursor = 9;
        temp_index = 10;
        continue;

      case 9:
        temp_strings[temp_index] = decoded;
        temp_resident = "";
        temp_cursor = 10;
        temp_index = 11;
        continue;

      case 10:
        temp_strings[temp_index] = decoded;
        // This break only leaves the switch; the break after the switch ends the loop.
        break;

      default:
        temp_strings[temp_index] = decoded;
        temp_resident = "";
        temp_cursor = 0;
        temp_index = 1;
        continue;
      }
      break;
    }
    strings = temp_strings;
    labels = new Vector<>();
    labels.add("");
    labels.add("");
    labels.add("");
  }

  public static String toYesNo(Boolean value) {
    // strings[6] is the key for true and strings[5] for false; a null Boolean throws from
    // booleanValue.
    return value.booleanValue() ? getText(strings[6]) : getText(strings[5]);
  }

  public static boolean isEnglish(String word) {
    String lc = word.toLowerCase();
    // Matches case-insensitively against the localized true word or against strings[11] used
    // directly, not as a bundle key.
    return lc.equals(getText(strings[6]).toLowerCase()) || lc.equals(strings[11].toLowerCase());
  }

  public static String getText(String key) {
    try {
      ResourceBundle resource = ResourceBundle.getBundle(strings[4]);
      String answer = resource.getString(key);
      if (null == answer) {
        answer = "";
        return answer;
      }

      Locale currentLocale = resource.getLocale();
      // For the legacy locale the text is re-read: its bytes in the platform default charset are
      // decoded with the charset named by strings[2]; if that charset is unsupported, the error is
      // logged and the unconverted text is returned.
      if (currentLocale.equals(LocaleConstants.legacyLocale)) {
        try {
          answer = new String(answer.getBytes(), strings[2]);
        } catch (UnsupportedEncodingException unsupported) {
          AppLog.severe(strings[1] + currentLocale.getLanguage());
        }
      }
      return answer;
    } catch (MissingResourceException missing) {
      JOptionPane.showMessageDialog(null, strings[3] + missing.getMessage(), strings[0], JOptionPane.ERROR_MESSAGE);
      System.exit(0);
      // Not reached after System.exit, but the compiler needs a return value.
      return "";
    }
  }

  public static boolean isSpanishLocale() {
    try {
      ResourceBundle resourcebundle = ResourceBundle.getBundle(strings[4]);
      Locale locale = resourcebundle.getLocale();
      return locale.equals(LocaleConstants.spanishLocale);
    } catch (MissingResourceException missingresourceexception) {
      JOptionPane.showMessageDialog(null, strings[3] + missingresourceexception.getMessage(), strings[0],
          JOptionPane.ERROR_MESSAGE);
      System.exit(0);
      return true;
    }
  }

  /**
   * With mode 0 returns the index of the first element equal to needle, or -1 for a null or empty
   * array or no match. With a nonzero mode only the first element is checked, returning 1 or 0;
   * for {"a","b"} and "b" mode 0 gives 1 and mode 1 gives 0. A null element throws.
   */
  public static int indexOf(String haystack[], String needle) {
    if (null != haystack && null != needle) {
      for (int index = 0; index < haystack.length; index++) {
        boolean match = haystack[index].equals(needle);
        if (mode != 0) {
          return match ? 1 : 0;
        }
        if (match) {
          return index;
        }
      }
    }

    return -1;
  }

  public static String describeCount(int type, int count) {
    String text = "";
    // Types 1 to 3 select keys 8 to 10 and any other value selects key 7; type 2 with count 5
    // yields the text for strings[9] followed by " 5".
    switch (type) {
    case 1:
      text = getText(strings[8]);
      break;
    case 2:
      text = getText(strings[9]);
      break;
    case 3:
      text = getText(strings[10]);
      break;
    default:
      text = getText(strings[7]);
    }
    return text + " " + Integer.toString(count);
  }

  // Single-character strings get an extra XOR on their only character.
  private static char[] scrambleChars(String raw) {
    char[] buffer = raw.toCharArray();
    char[] pairs = buffer;
    int chunks;
    // The loop body runs only once: lengths other than one return the array unchanged, and length
    // one falls through to the XOR. The array comes from toCharArray, so changing it leaves the
    // input string untouched.
    do {
      chunks = pairs.length;
      char[] tail = buffer;
      if (chunks >= 2 || chunks == 0) return tail;
      buffer = tail;
      pairs = tail;
    } while (chunks == 0);
    char[] temp = buffer;
    temp[0] = (char) ((int) buffer[0] ^ 0x24);

    return temp;
  }

  // XORs every character with a five-byte repeating key.
  private static String decodeChars(char[] raw) {
    // Writes into a new array, so the caller's array is not modified; interning makes equal
    // results share one instance.
    char[] result = new char[raw.length];

    int i = 0;
    for (char ch : raw) {
      switch (i % 5) {
      case 0:
        ch ^= 0x38;
        break;
      case 1:
        ch ^= 0x5C;
        break;
      case 2:
        ch ^= 0x07;
        break;
      case 3:
        ch ^= 0x08;
        break;
      default:
        ch ^= 0x24;
      }
      result[i] = ch;
      i++;
    }

    return new String(result).intern();
  }
}
