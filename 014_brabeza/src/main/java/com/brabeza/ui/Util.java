/*
 * Fetches localized text from a resource bundle and offers small helpers for labels,
 * case-insensitive matching and array search. Its string table is built at class load by passing
 * each literal through toChars and then decode, and every lookup reads from that table. The public
 * enabled flag changes how indexOf and formatLabel choose their results.
 */
package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Util
{
    /**
     * Given three entries by the static initializer.
     */
    public static Vector choices;
    private static String encoded[] = {
        decode(toChars("")), decode(toChars("")), decode(toChars(""))
        , decode(toChars("")), decode(toChars("")), decode(toChars(""))
        , decode(toChars("")), decode(toChars("")), decode(toChars(""))
        , decode(toChars("")), decode(toChars(""))
    };
    public static boolean enabled = false;
    public static final String systemProperty;

    public Util()
    {
    }

    /**
     * Both sides are lowercased, so case is ignored; only the first candidate goes through
     * getText. s must not be null.
     */
    public static boolean matchesAny(String s)
    {
        s = s.toLowerCase();
        return s.equals(getText(encoded[0]).toLowerCase()) || s.equals(encoded[1].toLowerCase());
    }

    public static String getText(String s)
    {
        ResourceBundle resourcebundle;
        String s1;
        try
        {
            // A missing bundle or key lands in the catch, which shows an error dialog and ends the
            // process; the return after System.exit exists only because the method must return a
            // value.
            resourcebundle = ResourceBundle.getBundle(encoded[7]);
            s1 = resourcebundle.getString(s);
        }
        catch(MissingResourceException missingresourceexception)
        {
            javax.swing.JOptionPane.showMessageDialog(null, encoded[8] + missingresourceexception.getMessage(), encoded[9], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return ("");
        }
        if(null == s1)
            return ("");
        Locale locale = resourcebundle.getLocale();
        // strings of this locale are re-read in another encoding
        if(locale.equals(Locales.nativeEncoded))
            try
            {
                // getBytes uses the platform default charset, and the bytes are read again with
                // the charset named by encoded[10]; if that charset is unsupported the text is
                // kept as read and the locale's language is logged.
                s1 = new String(s1.getBytes(), encoded[10]);
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                AppLog.log(encoded[6] + locale.getLanguage());
            }
        return (s1);
    }

    /**
     * Returns the first index whose element equals s, or -1 for null arguments or no match. With
     * enabled true only the first element is checked, giving 1 or 0: for {"a","b"} and "b" the
     * result is 1 when disabled but 0 when enabled.
     */
    public static int indexOf(String as[], String s)
    {
        boolean flag = enabled;
        if(null != as && null != s)
        {
            int i = 0;
            for(int j = as.length; i < j; i++)
            {
                boolean flag1 = as[i].equals(s);
                if(flag)
                    return flag1 ? 1 : 0;
                if(flag1)
                    return (i);
                if(flag)
                    break;
            }

        }
        return (-1);
    }

    /**
     * With enabled false each case stops at its own break, so formatLabel(2, 5) gives the
     * encoded[3] text plus " 5"; with enabled true every case falls through to the default text.
     */
    public static String formatLabel(int i, int j)
    {
        boolean flag = enabled;
        String s;
        switch(i)
        {
        case 1:
            s = getText(encoded[4]);
            if(!flag)
                break;
        case 2:
            s = getText(encoded[3]);
            if(!flag)
                break;
        case 3:
            s = getText(encoded[5]);
            if(!flag)
                break;
        default:
            s = getText(encoded[2]);
        }
        return s + " " + Integer.toString(j);
    }

    // a single-character string gets its only char flipped; an empty one never returns
    private static char[] toChars(String s)
    {
        char achar[] = s.toCharArray();
        int length;
        do
        {
            length = achar.length;
            if(length >= 2)
                return achar;
        }
        while(length == 0);
        // Only a one-character array reaches here; longer ones return unchanged above.
        achar[0] ^= 0x3e;
        return achar;
    }

    // XORs each char with a key that repeats every five positions
    private static String decode(char ac[])
    {
        int i = 0;
        do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 72;
                break;
            case 1:
                key = 104;
                break;
            case 2:
                key = 75;
                break;
            case 3:
                key = 16;
                break;
            default:
                key = 62;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
            i++;
        }
        while(i < ac.length);
        return (new String(ac)).intern();
    }

    static
    {
        choices = new Vector();
        choices.add("");
        choices.add("");
        choices.add("");
        // Null when the named system property is unset.
        systemProperty = System.getProperty(decode(toChars("")));
    }
}
