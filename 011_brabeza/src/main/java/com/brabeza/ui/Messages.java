/*
 * Looks up user-facing text in a resource bundle and formats yes/no values, numbered labels and
 * message boxes. localize is the core lookup. It finds the bundle, fetches the key and, for one
 * configured locale, re-decodes the text through a named charset. The other lookup methods and
 * aliases all delegate to it. Bundle and key names come from encodedStrings, which a static block
 * fills by XOR-decoding string literals before any method runs. The static fields bypassFlag and
 * the other counters are plain switches that other classes read.
 */
package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Messages {

    /** Switch the 022 ui classes test in their loops; 0 unless a debugging session sets it. */
    public static int guardCounter = 0;

    /** Switch the 022 ui files (file opener, search) read under this name; 0 unless a debugging session sets it. */
    public static int mode = 0;

    /**
     * Filled with three entries by the static block; strings refers to the same vector, so changes
     * through either name are shared.
     */
    public static Vector<String> recentValues ;
    public static final String systemValue;

    /**
     * Twelve entries, filled once by the static block; each method reads fixed indices from it,
     * such as 1 for the bundle name and 9 and 10 for the no and yes keys.
     */
    private static final String[] encodedStrings;
    public static int bypassFlag = 0;
    /** Switch the 007 ui files read under this name; off unless a debugging session turns it on. */
    public static int flag = 0;

    public static String booleanText(Boolean atomVal) {
        // true maps to the localized text of key 10 and false to that of key 9.
        return atomVal.booleanValue() ? localize(encodedStrings[10]) : localize(encodedStrings[9]);
    }

    public static boolean isAffirmative(String input) {
        String lowercase = input.toLowerCase();
        // Compares case-insensitively against both the localized text of key 10 and the raw,
        // unlocalized entry 11, so either form counts as affirmative.
        return lowercase.equals(localize(encodedStrings[10]).toLowerCase()) || lowercase.equals(encodedStrings[11].toLowerCase());
    }

    public static String localize(String key) {
        String message;
        try {
            ResourceBundle resourceBundle = ResourceBundle.getBundle(encodedStrings[1]);
            // ResourceBundle.getString throws MissingResourceException for an unknown key, so a
            // missing key takes the same exit path as a missing bundle.
            message = resourceBundle.getString(key);
            if (null == message)
                return "";
            Locale locale = resourceBundle.getLocale();
            if (locale.equals(LocaleSettings.recodedLocale)) {
                try {
                    // For the recoded locale, the text is turned into bytes in the platform
                    // default charset and read back in the charset named by entry 3. If that
                    // charset is unsupported, the text is returned as stored and only a log entry
                    // is written.
                    message = new String(message.getBytes(), encodedStrings[3]);
                } catch (UnsupportedEncodingException e) {
                    Logger2.logSevere(encodedStrings[4] + locale.getLanguage());
                }
            }
        } catch (MissingResourceException e) {
            // A missing bundle or key shows an error dialog and ends the process; the return below
            // only satisfies the compiler.
            JOptionPane.showMessageDialog(null,
                    encodedStrings[0] + e.getMessage(),
                    encodedStrings[2], JOptionPane.ERROR_MESSAGE);

            System.exit(0);
            return "";
        }
        return message;
    }

    /**
     * Exits the process, like localize, when the bundle cannot be found.
     */
    public static boolean isDefaultLocale() {
        try {
            ResourceBundle resourceBundle = ResourceBundle.getBundle(encodedStrings[1]);
            Locale locale = resourceBundle.getLocale();
            return locale.equals(LocaleSettings.defaultLocale);
        } catch (MissingResourceException e) {
            JOptionPane.showMessageDialog(null,
                    encodedStrings[0] + e.getMessage(),
                    encodedStrings[2], JOptionPane.ERROR_MESSAGE);

            System.exit(0);
            return true;
        }
    }

    /**
     * Returns the index of the first element equal to item, or -1 when either argument is null or
     * nothing matches; for example, {"a","b"} with "b" gives 1.
     */
    public static int indexOfString(String[] arrayList, String item) {
        int flag = Messages.bypassFlag;
        int idx;
        if (null != arrayList && null != item) {
            for (idx = 0; idx < arrayList.length; ++idx) {
                boolean isEqual = arrayList[idx].equals(item);
                // With the bypass flag set, only the first element is compared and the result is 1
                // or 0 instead of an index.
                if (flag != 0)
                    return isEqual ? 1 : 0;
                if (isEqual)
                    return idx;
            }
        }
        return -1;
    }

    /**
     * Ids 1, 2 and 3 pick keys 7, 8 and 6, and any other id picks key 5.
     */
    public static String formatLabel(int optionId, int value) {
        int flag = Messages.bypassFlag;
        String label;
        // with the bypass flag set, each case falls through to the next one
        switch (optionId) {
            case 1:
                label = localize(encodedStrings[7]);
                if (flag == 0)
                    break;
            case 2:
                label = localize(encodedStrings[8]);
                if (flag == 0)
                    break;
            case 3:
                label = localize(encodedStrings[6]);
                if (flag == 0)
                    break;
            default:
                label = localize(encodedStrings[5]);
        }
        // For example, formatLabel(2, 5) returns the localized text of key 8 followed by " 5".
        return label + " " + Integer.toString(value);
    }

    /** The other ui versions' names for {@link #localize}. */
    public static String getMessage(String key) {
        return localize(key);
    }

    public static String getText(String key) {
        return localize(key);
    }

    public static String lookupText(String key) {
        return localize(key);
    }

    public static String get(String key) {
        return localize(key);
    }

    public static String getString(String key) {
        return localize(key);
    }

    public static String translate(String key) {
        return localize(key);
    }

    public static String lookupMessage(String key) {
        return localize(key);
    }

    public static int indexOf(String[] arrayList, String item) {
        return indexOfString(arrayList, item);
    }

    /** Switches the other ui versions read; off unless a debugging session turns them on. */
    public static boolean enabled = false;
    public static boolean debugMode = false;


    // ---------------------------------------------
    //     decrypt string util
    static {
        // Runs when the class loads, so every method sees a filled table.
        encodedStrings = new String[]{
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
        recentValues = new Vector<String>();
        recentValues.add("");
        recentValues.add("");
        recentValues.add("");

        // systemValue is set once from a system property whose name is decoded here; it is null
        // when that property is unset.
        systemValue = System.getProperty(decodeString(decodeChars("")));
    }

    /**
     * Arrays of two or more characters come back unchanged, a single character is XORed with 0x18,
     * and an empty array is returned as is.
     */
    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length >= 2)
            return chars;
        if (chars.length != 0)
            chars[0] = (char) (chars[0] ^ 0x18);
        return chars;
    }

    /**
     * Works in place on the passed array; the check branch returns the interned string once the
     * index reaches the length.
     */
    private static String decodeString(char[] chars) {
        int i = 0;
        int length = chars.length;
        char[] source = chars;
        for (boolean check = (length <= 1) ? true : false; ; check = true) {
            if (check) {
                if (i >= length)
                    return (new String(source)).intern();
                check = false;
                continue;
            }
            chars = source;
            int k = i;
            while (true) {
                // The character at the current index is XORed with one of five keys chosen by
                // index mod 5, then the index advances.
                int m = chars[k];
                switch (i % 5) {
                    default:
                        m ^= 0x18;
                        break;
                    case 0:
                        m ^= 0xD;
                        break;
                    case 1:
                        m ^= 0x17;
                        break;
                    case 2:
                        m ^= 0x43;
                        break;
                    case 3:
                        m ^= 0x3D;
                        break;
                }
                chars[k] = (char) m;
                i++;
                // A non-empty array leaves the inner loop after each character so that the outer
                // check can test the index against the length.
                if (length != 0) {
                    check = true;
                    break;
                }
                chars = source;
                k = i;
            }
            continue;
        }
    }

    /** The file separator under the name the other ui versions use. */
    public static final String systemProperty = systemValue;

    /** The file separator, as the 006 version's path helpers name it. */
    public static final String lineSeparator = systemValue;

    /** The date separators the settings dialog offers, as the 006 version names them. */
    public static final Vector<String> strings = recentValues;

    /** Debugging switches of the 006 version; 0 in normal use. */
    public static int debugLevel = 0;
    public static int state = 0;

    /** True when the text is the localized "yes" (or its key). */
    public static boolean matchesYes(String text) {
        return isAffirmative(text);
    }

    /** Shows the text in an information message box (the 068 paste dialog's name). */
    public static void showInfo(String text) {
        show(10, text);
    }

    /** Shows a message: code 10 information, 20 warning, 30 error. */
    public static void show(int code, String text) {
        // Any code other than 20 or 30, including 10, shows an information box; the title is
        // always empty.
        int type = JOptionPane.INFORMATION_MESSAGE;
        if (20 == code) {
            type = JOptionPane.WARNING_MESSAGE;
        } else if (30 == code) {
            type = JOptionPane.ERROR_MESSAGE;
        }
        JOptionPane.showMessageDialog(null, text, "", type);
    }
}
