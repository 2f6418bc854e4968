/*
 * Text helpers for the user interface. lookupText reads a localized string from a resource bundle,
 * re-decoding it for one locale, and shows an error and exits if the bundle or key is missing. The
 * other methods build yes/no text, test for an affirmative answer, percent-encode text, search
 * arrays and label counts. Their fixed strings are decoded once, when the class loads.
 */
package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class TextUtil
{
  final private static String[] strings = new String[] {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars(""))
  };

  /**
   * Read by indexOf, formatCount and FileApproveAction to choose between branches; starts false.
   */
  public static boolean loopFlag = false;

  public static Vector<String> tokens = new Vector<String>();
  static
  {
    tokens.add("");
    tokens.add("");
    tokens.add("");
  }

  /**
   * Read once, when the class loads.
   */
  public static final String sysProperty = System.getProperty(decodeString(decodeChars("")));

  /**
   * Unboxes value, so a null Boolean throws NullPointerException.
   */
  public static String localizedBoolean(Boolean value)
  {
    return value? lookupText(strings[0]) : lookupText(strings[11]);
  }

  /**
   * The comparison ignores case and accepts either the localized yes text or the second fixed
   * string, which is used as it is without a lookup. A null value throws.
   */
  public static boolean isAffirmative(String value)
  {
    String v = value.toLowerCase();
    return v.equals( lookupText(strings[0]).toLowerCase()) ||
           v.equals( strings[1].toLowerCase() );
  }

  /** The text made fit for a web address (UTF-8, percent-encoded); "" for null. */
  public static String format(String text)
  {
    if (text == null)
    {
      return "";
    }
    try
    {
      return java.net.URLEncoder.encode(text, "UTF-8");
    }
    catch (java.io.UnsupportedEncodingException e)
    {
      // UTF-8 is a charset every Java platform must support, so this fallback returns the text
      // unencoded only if encoding fails.
      return text;
    }
  }

  /**
   * Gets the bundle by name on every call. A missing bundle or key ends the program, so callers
   * only ever see a string.
   */
  public static String lookupText(String key)
  {
    try
    {
      ResourceBundle rb = ResourceBundle.getBundle( strings[7] );
      String retValue = rb.getString(key);
      if (null==retValue) {
        return "";
      }

      Locale l = rb.getLocale();
      if (l.equals( LocaleConstants.legacyEncodingLocale ))
      {
        // this locale needs its text re-read with another encoding
        try
        {
          // The text is turned into bytes with the platform's default charset and then read back
          // with the named charset.
          retValue = new String(retValue.getBytes(), strings[10]);
        }
        catch( UnsupportedEncodingException uee )
        {
          // If the charset is not supported, the problem is reported and the text is returned
          // unconverted.
          ErrorReporter.report( strings[9] + l.getLanguage() );
        }
      }

      return retValue;
    }
    catch( MissingResourceException mre )
    {
      // Shows the missing-resource message and then exits the program with status 0.
      JOptionPane.showMessageDialog( null, strings[6] + mre.getMessage(), strings[8], JOptionPane.ERROR_MESSAGE );
      System.exit(0);
    }
    return "";
  }

  /**
   * Returns -1 for a null list, a null value or no match; a null element in the list throws when
   * it is compared.
   */
  public static int indexOf(String[] list, String value)
  {
    if (null==list || null==value)
    {
      return -1;
    }
    for (int i=0;i<list.length;i++)
    {
      String l =  list[i];
      boolean li = l.equals(value);
      if (loopFlag)
        return (li ? 1 : 0);
      if (li)
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Kinds 1, 2 and 3 each pick their own label and any other kind gets the default one; the count
   * follows after a space. For example, kind 2 with count 7 gives that label followed by " 7".
   */
  public static String formatCount(int kind, int count)
  {
    String result = "";

    switch( kind )
    {
      case 1:
        result = lookupText(strings[2]);
        if (!loopFlag)
          break;
      case 2:
        result = lookupText(strings[4]);
        if (!loopFlag)
          break;
      case 3:
        result = lookupText(strings[3]);
        if (!loopFlag)
          break;
      default:
        result = lookupText(strings[5]);
    }

    return result + " " + Integer.toString(count);
  }



  /**
   * A one-character input has that character XORed with 0x6F in place; longer inputs are returned
   * unchanged.
   */
  private static char[] decodeChars(String value)
  {
    char[] chars = value.toCharArray();
    char[] temp = chars;

    while( temp.length < 2 )
    {
      chars = temp;

      if( temp.length != 0 )
      {
        chars = temp;
        temp[0] = (char)(0x6F ^ temp[0]);

                return chars;
      }
    }

    return chars;
  }
  // XOR each character with a repeating five-value key
  private static String decodeString(char[] chars)
  {
    // Changes the passed array in place, cycling through the five key values by index modulo 5,
    // and returns the interned String.
    char[] tempChars = chars;
    boolean strxormask = (chars.length > 1);
    int tempIndex = 0;


    while( true )
    {
      if( strxormask )
      {
        if( tempChars.length <= tempIndex )
        {
          String retString = new String( tempChars );
          return retString.intern();
        }
        strxormask = false;
      }

      tempChars[tempIndex] = (char)(tempChars[tempIndex] ^ ((tempIndex % 5 == 0) ? 0x7a :
                                           ((tempIndex % 5 == 1) ? 0x70 :
                                           ((tempIndex % 5 == 2) ? 0x58 :
                                           ((tempIndex % 5 == 3) ? 0x66 : 0x6f)))));

              tempIndex++;

      strxormask = true;
    }
  }
}
