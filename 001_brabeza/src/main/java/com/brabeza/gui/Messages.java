package com.brabeza.gui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * A class that accesses localized string resources.
 */
public class Messages
{
    public static Vector <String> values = new Vector<String>();

    /** The date separators offered in the preferences (the three values above). */
    public static Vector <String> separatorChoices = values;

    /** Switches tested by the gui version's branches; false unless set. */
    public static boolean trace = false;
    public static boolean flowFlag = false;
    public static boolean debug = false;
    public static boolean strictMode = false;
    public static boolean openAfterResolve = false;
    public static boolean enabled = false;
    public static final String systemProperty;

    private static final String[] strings;
    public static int mode = 0;

    static
    {
        String[] temp = new String[12];
        temp[0] = decode(prepare(""));
        temp[1] = decode(prepare(""));
        temp[2] = decode(prepare(""));
        temp[3] = decode(prepare(""));
        temp[4] = decode(prepare(""));
        temp[5] = decode(prepare(""));
        temp[6] = decode(prepare(""));
        temp[7] = decode(prepare(""));
        temp[8] = decode(prepare(""));
        temp[9] = decode(prepare(""));
        temp[10] = decode(prepare(""));
        temp[11] = decode(prepare(""));
        strings = temp;
        values.add("");
        values.add("");
        values.add("");
        systemProperty = System.getProperty(decode(prepare("")));
    }

    /**
     * Translates booleans to text values.
     * @return text representation of the input value
     */
    public static String booleanToText(Boolean maybe)
    {
        if (maybe.booleanValue())
        {
            return lookup(strings[9]);
        }
        else
        {
            return lookup(strings[10]);
        }
    }

    /**
     * Returns true if the value passed is affirmative.
     * @return true/false
     */
    public static boolean isAffirmative(String value)
    {
        String lowerCase = value.toLowerCase();
        return lowerCase.equals(lookup(strings[9]).toLowerCase()) ||
            lowerCase.equals(strings[11].toLowerCase());
    }

    /**
     * Look up a value in the resource bundle.
     * @return value looked up
     */
    public static String lookup(String key)
    {
        try
        {
            ResourceBundle bundle = ResourceBundle.getBundle(strings[0]);
            String retval = bundle.getString(key);
            if (null == retval)
            {
                return "";
            }
            Locale locale = bundle.getLocale();
            if (locale.equals(LocaleConstants.RECODED_LOCALE))
            {
                try
                {
                    retval = new String(retval.getBytes(), strings[1]);
                }
                catch (UnsupportedEncodingException uee)
                {
                    ErrorReporter.report(strings[4] + locale.getLanguage());
                }
            }
            return retval;
        }
        catch (MissingResourceException mre)
        {
            JOptionPane.showMessageDialog(null,
                strings[2] + mre.getMessage(), strings[3], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        return "";
    }

    /** The gui version's other names for {@link #lookup}. */
    public static String get(String key) {
        return lookup(key);
    }

    public static String getString(String key) {
        return lookup(key);
    }

    public static String getMessage(String key) {
        return lookup(key);
    }

    public static String getText(String key) {
        return lookup(key);
    }

    public static String text(String key) {
        return lookup(key);
    }

    public static String translate(String key) {
        return lookup(key);
    }

    /**
     * Returns true if the current locale is the default one.
     * @return true/false
     */
    public static boolean isDefaultLocale()
    {
        try
        {
            ResourceBundle bundle = ResourceBundle.getBundle(strings[0]);
            Locale locale = bundle.getLocale();
            return locale.equals(LocaleConstants.DEFAULT_LOCALE);
        }
        catch (MissingResourceException mre)
        {
            JOptionPane.showMessageDialog(null,
                strings[2] + mre.getMessage(), strings[3], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        return true;
    }

    /** True when the texts are those of the default locale, so the ribbon needs no extra width. */
    public static boolean isCompactLayout()
    {
        return isDefaultLocale();
    }

    /** True when the text has more than blanks. */
    public static boolean hasContent(String text)
    {
        return text.trim().length() > 0;
    }

    /**
     * Returns the index of the string in the list.
     * @param list to look in
     * @param target string to seek
     * @return index, zero based
     */
    public static int indexOf(String[] list, String target)
    {
        if (null == list || null == target)
        {
            return -1;
        }
        int end = list.length;
        for (int i = 0; i < end; ++i)
        {
            if (list[i].equals(target))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Retrieve a count description (count + string) given an integer.
     * @param type indicating singular, plural, etc.
     * @param value object to tally
     * @return description
     */
    public static String describeCount(int type, int value)
    {
        String result;
        switch (type)
        {
            case 1:
                result = Messages.lookup(strings[8]);
                break;
            case 2:
                result = Messages.lookup(strings[7]);
                break;
            case 3:
                result = Messages.lookup(strings[6]);
                break;
            default:
                result = Messages.lookup(strings[5]);
                break;
        }
        return result + ' ' + Integer.toString(value);
    }

    /**
     * First unmasking step: a single character is xored with a fixed value.
     */
    private static char[] prepare(String value)
    {
        char[] chars = value.toCharArray();
        int length;
        if (chars.length == 0)
        {
            // a blank entry of the table: nothing to unmask (the loop below would not end)
            return chars;
        }
        do
        {
            length = chars.length;
            if (length >= 2)
            {
                return chars;
            }
        }
        while (length == 0);
        chars[0] ^= 0x47;
        return chars;
    }

    /**
     * Second unmasking step: every character is xored with a repeating key.
     */
    private static String decode(char[] chars)
    {
        int index = 0;
        if (chars.length == 0)
        {
            // a blank entry: nothing to unmask
            return "";
        }
        do
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        while (index < chars.length);
        return new String(chars).intern();
    }
}
