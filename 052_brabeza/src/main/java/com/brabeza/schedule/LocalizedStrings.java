/*
 * Supplies localized text from a resource bundle. The bundle's base name, its keys and its error
 * messages come from a string table decoded at class load with a position-based XOR. getLocalized
 * is the core lookup, and boolToText, isAffirmative and formatCount build on it. A missing bundle
 * or key shows an error dialog and ends the process. A nonzero stateCode changes what indexOf and
 * formatCount return.
 */
package com.brabeza.schedule;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class LocalizedStrings
{
    /**
     * Filled once in the static block. The code uses index 6 as the bundle name, 5 as a charset
     * name, 3, 4 and 7 as message text, and 1, 2 and 8 to 11 as bundle keys.
     */
    private final static String[] encodedStrings;

    public static Vector<String> labels;

    public static final String systemProperty;
    public static int stateCode = 0;

    public static String boolToText(Boolean val)
    {
        // A null Boolean throws NullPointerException on unboxing.
        return val ? getLocalized(encodedStrings[1]) : getLocalized(encodedStrings[2]);
    }

    public static boolean isAffirmative(String text)
    {
        // The text must not be null. Matching ignores case against the localized entry for key 1
        // and the raw entry 0.
        text = text.toLowerCase();
        return
            text.equals( getLocalized(encodedStrings[1]).toLowerCase() )
         || text.equals( encodedStrings[0].toLowerCase() );
    }

    public static String getLocalized(String key)
    {
        try
        {
            ResourceBundle bundle = ResourceBundle.getBundle(encodedStrings[6]);
            String result = bundle.getString(key);

            if(null == result)
                return "";
            else
            {
                // Text of this locale's bundle is re-decoded with a dedicated charset
                Locale locale = bundle.getLocale();
                // Text for the re-encoded locale is turned back into bytes with the platform
                // charset and decoded with charset entry 5. If that charset is unsupported, the
                // error is logged and the undecoded text is kept.
                if(locale.equals(Locales.reencodedLocale))
                    try
                    {
                        result = new String(result.getBytes(), encodedStrings[5]);
                    }
                    catch(UnsupportedEncodingException e)
                    {
                        Logger2.logSevere(encodedStrings[7] + locale.getLanguage());
                    }
            }

            return result;
        }
        catch (MissingResourceException e)
        {
            JOptionPane.showMessageDialog(
                null,
                encodedStrings[3] + e.getMessage(),
                encodedStrings[4],
                JOptionPane.ERROR_MESSAGE
            );
            // System.exit does not return normally, so the trailing return "" is reached only if
            // it does.
            System.exit(0);
        }

        return "";
    }

    public static boolean isDefaultLocale()
    {
        try
        {
            return
                ResourceBundle.getBundle(encodedStrings[6]).getLocale().equals(Locales.defaultLocale);
        }
        catch (MissingResourceException e)
        {
            JOptionPane.showMessageDialog(
                    null,
                    encodedStrings[3] + e.getMessage(),
                    encodedStrings[4],
                    JOptionPane.ERROR_MESSAGE
            );
            System.exit(0);
        }

        return true;
    }

    public static int indexOf(String[] array, String str)
    {
        int result = -1;

        if(null != array && null != str)
            for(int n = 0; n < array.length; n++)
            {
                boolean found = array[n].equals(str);
                // With a nonzero stateCode, only the first element is compared, and the result is
                // 1 or 0 rather than an index.
                if(stateCode != 0)
                    return found ? 1 : 0;
                if(found)
                {
                    result = n;
                    break;
                }
            }

        return result;
    }

    public static String formatCount(int col, int count)
    {
        String str;
        switch(col)
        {
            // With stateCode 0, col 1, 2 and 3 pick keys 11, 10 and 8, and any other value picks
            // 9. Otherwise each case falls through to the default, so every col ends with key 9.
            // The count follows after one space, as in "label 5".
            case(1) : str = getLocalized(encodedStrings[11]); if(stateCode == 0) break;
            case(2) : str = getLocalized(encodedStrings[10]); if(stateCode == 0) break;
            case(3) : str = getLocalized(encodedStrings[8]); if(stateCode == 0) break;
            default : str = getLocalized(encodedStrings[9]); break;
        }

        return str + " " + Integer.toString(count);
    }

    static
    {
        encodedStrings = new String[] {
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars(""))
        };

        labels = new Vector<String>();
        labels.add("");
        labels.add("");
        labels.add("");

        String propertyKey = xorDecode(toXorChars(""));
        // Null when the decoded key is empty, otherwise the value of that system property.
        systemProperty = propertyKey.isEmpty() ? null : System.getProperty(propertyKey);
    }

    private static char[] toXorChars(String src)
    {
        char[] result = src.toCharArray();

        // Only a one-character string is changed here, by XOR with 7 on its single char; longer
        // strings pass through unchanged.
        if(result.length < 2)
            if(result.length >= 1)
                result[0] ^= 7;

        return result;
    }

    private static String xorDecode(char[] src)
    {
        // The key cycles with position n % 5 over 82, 120, 115, 19 and 7. The array is changed in
        // place, and the result is interned.
        for(int n = 0; n < src.length; n++)
        {
            int xor;
            switch(n % 5)
            {
                case(0) : xor = 82; break;
                case(1) : xor = 120; break;
                case(2) : xor = 115; break;
                case(3) : xor = 19; break;
                default : xor = 7; break;
            }

            src[n] ^= xor;
        }

        return new String(src).intern();
    }
}
