/*
 * Looks up localized text in a resource bundle whose base name, like its other constants, is kept
 * in an encoded string table. Values from the legacy locale are re-read under a charset from that
 * table. A missing bundle or key shows an error dialog and ends the process. Small helpers build
 * yes/no text, test affirmative input, search arrays and label counts, and the public static flag
 * changes how the last two behave.
 */
package com.brabeza.view;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Localizer
{
  public static Vector<String> entries = new Vector<String>();

  static
  {
    entries.add("");
    entries.add("");
    entries.add("");
  }

  /**
   * Read by indexOf and formatCount. A non-zero value changes their results as described there.
   */
  public static int flag = 0;

  /** Look switch of the classic window: non-zero draws the split pane without its etched border. */
  public static int enabled = 0;

  /** Separator between the parts of a file path. */
  public static final String separator = java.io.File.separator;

  /**
   * Reads a system property once at class load, using a key decoded from the table.
   */
  public static final String osName = System.getProperty(toDecodedString(xorChars("")));
  private static final String[] strings = {
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars(""))
  };

  public static String localizeBoolean(Boolean value)
  {
    // Unboxes value, so null throws.
    return value ? Localizer.getString(strings[4]) : Localizer.getString(strings[5]);
  }

  public static boolean isAffirmative(String value)
  {
    String tmp = value.toLowerCase();

    // Matches case-insensitively against localized strings[4] or raw strings[3]. value must be
    // non-null.
    return tmp.equals(Localizer.getString(strings[4]).toLowerCase()) || tmp.equals(strings[3].toLowerCase());
  }

  public static String getString(String id)
  {
    try
    {
      ResourceBundle bundle = ResourceBundle.getBundle(strings[1]);
      String result = bundle.getString(id);

      if (null == result)
        return "";

      Locale locale = bundle.getLocale();

      if (locale.equals(LocaleIds.legacyLocale))
      {
        try
        {
          // The value's bytes in the default charset are decoded as charset strings[6]. If that
          // charset is unsupported, an error is shown and the value returns unchanged.
          result = new String(result.getBytes(), strings[6]);
        }
        catch (UnsupportedEncodingException ex)
        {
          Dialogs.showError(strings[7] + locale.getLanguage());
        }
      }

      return result;
    }
    catch (MissingResourceException e)
    {
      // Exits with status 0, so the return after it is never reached.
      JOptionPane.showMessageDialog(null,
          strings[2] + e.getMessage(),
          strings[0], JOptionPane.ERROR_MESSAGE);
      System.exit(0);
      return "";
    }
  }

  public static boolean isDefaultLocale()
  {
    try
    {
      ResourceBundle bundle = ResourceBundle.getBundle(strings[1]);
      return bundle.getLocale().equals(LocaleIds.defaultLocale);
    }
    catch (MissingResourceException e)
    {
      JOptionPane.showMessageDialog(null,
          strings[2] + e.getMessage(),
          strings[0], JOptionPane.ERROR_MESSAGE);
      System.exit(0);
      return true;
    }
  }

  public static int indexOf(String[] array, String what)
  {
    if (null != array && null != what)
    {
      for (int i = 0; i < array.length; i++)
      {
        boolean test = array[i].equals(what);

        // With flag non-zero, only the first element is tested, giving 1 on a match and 0
        // otherwise rather than an index. A null array or null what gives -1.
        if (flag != 0) return test ? 1 : 0;

        if (test)
          return i;
      }
    }

    return -1;
  }

  public static String formatCount(int code, int count)
  {
    String prefix;

    // With flag zero, codes 1, 2 and 3 pick strings[11], [8] and [10], and any other code picks
    // strings[9]. With flag non-zero, the cases fall through and every code ends on strings[9].
    // For example, code 2 with count 7 gives localized strings[8] followed by " 7".
    switch (code)
    {
      case 1:
        prefix = Localizer.getString(strings[11]);
        if (flag == 0)
          break;

      case 2:
        prefix = Localizer.getString(strings[8]);
        if (flag == 0)
          break;

      case 3:
        prefix = Localizer.getString(strings[10]);
        if (flag == 0)
          break;

      default:
        prefix = Localizer.getString(strings[9]);
    }

    return prefix + " " + Integer.toString(count);
  }

  // Decodes the encoded string constants.
  private static char[] xorChars(String s)
  {
    char[] chars = s.toCharArray();

    switch (chars.length)
    {
      case 0:
        break;

      case 1:
        // A one-character input is XORed with 110.
        chars[0] ^= 110;
        break;
    }

    return chars;
  }

  private static String toDecodedString(char[] chars)
  {
    int i = 0;

    while (i < chars.length) {
      // The key cycles every five positions through '/', 'A', ' ', '*', 'n'.
      chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? '/' : (i % 5) == 1 ? 'A' : (i % 5) == 2 ? ' ' : (i % 5) == 3 ? '*' : 'n'));
      i++;
    }

    return new String(chars).intern();
  }
}
