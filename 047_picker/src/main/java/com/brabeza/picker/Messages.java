/*
 * Gives localized text to the rest of the picker package. getText reloads the resource bundle
 * named by strings[4] on each call and returns the value for a key. For one locale it re-decodes
 * that value in a second charset. A missing bundle or key shows an error dialog and ends the
 * process. boolToText, isYesValue and formatCount all build on getText with fixed keys, and the
 * key table is built from literals when the class loads.
 */
package com.brabeza.picker;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Messages {
    private static final String[] strings = {
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars(""))
    };
    public static Vector<String> entries = new Vector<>();

    static {
        entries.add("");
        entries.add("");
        entries.add("");
    }

    /**
     * Read once at class load from a system property whose name comes from a literal, and null
     * when that property is unset.
     */
    public static final String sysProp = System.getProperty(xorToString(xorToChars("")));
    public static boolean shortCircuit = false;

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException instead of picking
     * either text.
     */
    public static String boolToText(Boolean value) {
        return (value) ? getText(strings[0]) : getText(strings[7]);
    }

    public static boolean isYesValue(String value) {
        boolean retV;
        value = value.toLowerCase();
        // Accepts either the localized yes text or strings[1] as it stands, with no lookup. The
        // comparison ignores case under the default locale, and a null value throws.
        retV = value.equals(getText(strings[0]).toLowerCase()) || value.equals(strings[1].toLowerCase());
        return retV;
    }

    public static String getText(String key) {

        try {
            // getBundle uses the JVM default locale; the locale it actually resolves is then
            // checked below.
            ResourceBundle bundle = ResourceBundle.getBundle(strings[4]);
            String value = bundle.getString(key);
            if (null == value) return "";

            Locale locale = bundle.getLocale();
            if (locale.equals(LocaleCodes.recodeLocale)) {
                try {
                    // Only for LocaleCodes.recodeLocale: re-encodes the text in the platform
                    // default charset and decodes those bytes in the charset named by strings[2].
                    // If that charset is unsupported, the value is logged and returned unchanged.
                    value = new String(value.getBytes(), strings[2]);
                } catch (UnsupportedEncodingException e) {
                    ErrorLog.log(strings[5] + locale.getLanguage());
                }
            }

            return value;
        } catch (MissingResourceException mre) {
            JOptionPane.showMessageDialog(null, strings[6] + mre.getMessage(), strings[3], JOptionPane.ERROR_MESSAGE);
            // Exits with status 0, so callers never see the empty return. It exists only to
            // satisfy the compiler.
            System.exit(0);
            return "";
        }
    }

    /**
     * Returns the index of the first equal element. A null array or a null item gives -1.
     */
    public static int indexOf(String[] values, String item) {
        if (null != values && null != item) {
            for (int i = 0; i < values.length; ++i)
                if (values[i].equals(item))
                    return i;
        }
        return -1;
    }

    /**
     * Unit IDs 1, 2 and 3 map to keys 11, 8 and 9, and any other ID maps to key 10. For example,
     * formatCount(2, 5) returns the text for strings[8] followed by " 5".
     */
    public static String formatCount(int unitID, int count) {
        String retV;
        switch (unitID) {
            case 1:
                retV = getText(strings[11]);
                break;
            case 2:
                retV = getText(strings[8]);
                break;
            case 3:
                retV = getText(strings[9]);
                break;
            default:
                retV = getText(strings[10]);
        }
        retV += " " + Integer.toString(count);
        return retV;
    }

    // first step of decoding a string literal: one-character literals get their only character unmasked
    private static char[] xorToChars(String s) {
        char[] sCharArray = s.toCharArray();
        // Only a one-character literal gets this extra mask with 0x60; longer ones go straight to
        // the five-value loop.
        if (sCharArray.length < 2) {
            sCharArray[0] = (char) (sCharArray[0] ^ 0x60);
        }
        return sCharArray;
    }

    // second step of decoding a string literal: xor with a repeating five-value key
    private static String xorToString(char[] sCharArray) {
        for (int i = 0; i < sCharArray.length; ++i) {
            int xor = 0;
            switch (i % 5) {
                case 0:
                    xor = 0x24;
                    break;
                case 1:
                    xor = 0x66;
                    break;
                case 2:
                    xor = 0x5c;
                    break;
                case 3:
                    xor = 0x0C;
                    break;
                default:
                    xor = 0x60;
            }
            sCharArray[i] = (char) (sCharArray[i] ^ xor);
        }
        return new String(sCharArray).intern();
    }
}
