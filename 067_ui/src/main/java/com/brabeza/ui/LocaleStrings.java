/*
 * Supplies localized UI text from a ResourceBundle whose base name, charset and message keys are
 * string constants decoded once at class load into a private table. getLocalized is the central
 * lookup, and booleanText, isAffirmative and formatCount build on it. isDefaultLocale reports
 * which bundle locale was loaded. A missing bundle or key shows an error dialog and ends the JVM,
 * so callers can treat the result as non-null. The public items vector and systemValue are filled
 * during class initialization.
 */
package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class LocaleStrings {

    public static Vector<String> items;

    public static final String systemValue;

    public static boolean debugMode;

    private static final String encodedStrings[];

    static {
        // Table indices are fixed: 0 to 3 are formatCount labels, 4 and 5 the true and false keys,
        // 6 and 7 the error dialog prefix and title, 8 the bundle base name, 9 the charset, 10 the
        // log prefix and 11 a fixed affirmative word.
        String as[] = new String[12];

        char[] chars = xorChars("");

        String text = decodeString(chars);

        as[0] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[1] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[2] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[3] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[4] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[5] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[6] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[7] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[8] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[9] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[10] = text;

        chars = xorChars("");

        text = decodeString(chars);

        as[11] = text;

        encodedStrings = as;

        items = new Vector<String>();

        items.add("");

        items.add("");

        items.add("");

        // Read once at class load from a system property whose name is decoded here; it is null
        // when the property is unset.
        systemValue = System.getProperty(decodeString(xorChars("")));

    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException; true maps to the key at
     * index 4 and false to index 5.
     */
    public static String booleanText(Boolean value) {

        return value ? getLocalized(encodedStrings[4]) : getLocalized(encodedStrings[5]);
    }

    /**
     * Compares case-insensitively against the localized true word and then against the unlocalized
     * word at index 11; a null argument throws NullPointerException before any lookup.
     */
    public static boolean isAffirmative(String s2) {

        String s3 = s2.toLowerCase();

        boolean bool = s3.equals(getLocalized(encodedStrings[4]).toLowerCase());

        if (!bool) {

            String s = encodedStrings[11].toLowerCase();

            bool = s3.equals(s);

            if (!bool) {

                return false;

            }
        }

        return true;
    }

    /**
     * The bundle is fetched on every call, relying on the ResourceBundle cache, and s is used as
     * the key.
     */
    public static String getLocalized(String s) {

        try {

            String encodedString = encodedStrings[8];

            ResourceBundle resourcebundle = ResourceBundle.getBundle(encodedString);

            String s1 = resourcebundle.getString(s);

            if (null != s1) {

                Locale locale = resourcebundle.getLocale();

                // For the locale equal to LocaleIds.encodedLocale, the text's bytes in the
                // platform default charset are decoded again with the charset at index 9. If that
                // charset is unsupported, the error is logged and the text is returned
                // unconverted.
                if (locale.equals(LocaleIds.encodedLocale)) {

                    try {

                        s1 = new String(s1.getBytes(), encodedStrings[9]);

                    } catch (UnsupportedEncodingException unsupportedencodingexception) {

                        AppLog.error(encodedStrings[10] + locale.getLanguage());

                    }

                }

                return s1;

            } else {

                return "";

            }

        } catch (MissingResourceException missingresourceexception) {

            // This handles both a missing bundle and a missing key: the message goes into a modal
            // dialog and the JVM exits, so the following return is not reached unless System.exit
            // throws.
            String prefix = encodedStrings[6];

            String s2 = missingresourceexception.getMessage();

            JOptionPane.showMessageDialog(null, prefix + s2, encodedStrings[7], JOptionPane.ERROR_MESSAGE);

            System.exit(0);

            return "";

        }

    }

    /**
     * True when the loaded bundle's locale equals LocaleIds.defaultLocale; a missing bundle leads
     * to the same dialog and exit as in getLocalized.
     */
    public static boolean isDefaultLocale() {

        try {

            ResourceBundle resourcebundle = ResourceBundle.getBundle(encodedStrings[8]);

            Locale locale = resourcebundle.getLocale();

            return locale.equals(LocaleIds.defaultLocale);

        } catch (MissingResourceException missingresourceexception) {

            String prefix = encodedStrings[6];

            String s = missingresourceexception.getMessage();

            JOptionPane.showMessageDialog(null, prefix + s, encodedStrings[7], JOptionPane.ERROR_MESSAGE);

            System.exit(0);

        }

        return true;

    }

    /**
     * With debugMode off, this is a linear equals search that returns the first matching index. It
     * returns -1 when either argument is null or nothing matches, and a null array element throws
     * NullPointerException.
     */
    public static int indexOf(String[] as, String s) {

        boolean debugMode = LocaleStrings.debugMode;

        if (null != as && null != s) {
            for (int i = 0; i < as.length; i++) {
                boolean bool = as[i].equals(s);

                if (debugMode) {
                    return bool ? 1 : 0;
                }

                if (bool) {
                    return i;
                }
            }
        }

        return -1;

    }

    /**
     * Returns a localized label chosen by i, a space, then j. For example, with debugMode off, i =
     * 2 and j = 15 give the index-2 text followed by " 15". Any i outside 1 to 3 uses index 3.
     */
    public static String formatCount(int i, int j) {

        int debugMode = LocaleStrings.debugMode ? 1 : 0;

        String s;

        switch (i) {

            case 1:

                s = getLocalized(encodedStrings[1]);

                if (debugMode == 0) break;

            case 2:

                s = getLocalized(encodedStrings[2]);

                if (debugMode == 0) break;

            case 3:

                s = getLocalized(encodedStrings[0]);

                if (debugMode == 0) break;

            default:

                s = getLocalized(encodedStrings[3]);

        }

        String s1 = " ";

        String s2 = Integer.toString(j);

        return s + s1 + s2;

    }

    // Applies the extra XOR step used for single-character constants
    private static char[] xorChars(String s) {

        // Only a one-character constant is changed: its char is XORed with 8 before decodeString
        // applies the key. Empty and longer strings pass through unchanged.
        char[] ca = s.toCharArray();

        if (ca.length == 1) {

            ca[0] = (char) (ca[0] ^ 8);

        }

        return ca;

    }

    // XOR-decodes a string constant with a repeating five-value key
    private static String decodeString(char achar[]) {

        for (int ii = 0; ii < achar.length; ii++) {

            char c2;

            // The key cycles every five positions; for example, position 7 takes 7 % 5 = 2, giving
            // key 70.
            switch (ii % 5) {

                case 0:

                    c2 = 25;

                    break;

                case 1:

                    c2 = 84;

                    break;

                case 2:

                    c2 = 70;

                    break;

                case 3:

                    c2 = 127;

                    break;

                default:

                    c2 = 8;

                    break;

            }

            achar[ii] = (char) (achar[ii] ^ c2);

        }

        String s = new String(achar);

        // Interning makes decoded constants with equal text share one canonical String instance.
        return s.intern();

    }

}
