/*
 * Looks up display text in a resource bundle whose base name is the first entry of a static string
 * table. When the resolved bundle's locale equals LocaleIds.recodedLocale, it recodes the value,
 * and it ends the program after an error dialog when lookup fails. The boolean label helpers, the
 * count label builder and the alias methods all reach the bundle through getMessage. The static
 * initializer builds the twelve-entry table by passing source strings through xorChars and then
 * decodeString, and it also fills options and reads platformProperty, so these are ready before
 * any static method runs.
 */
package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Localizer
{
    /**
     * Three entries, each added empty at class load; the field is public and not final.
     */
    public static Vector<String> options;
    /**
     * Read once at class load from a system property whose name is produced by the same two
     * masking steps as the table; System.getProperty gives null when the property is unset.
     */
    public static final String platformProperty;
    /**
     * Read at the start of indexOf and formatLabel; when true, those methods take the shortened
     * paths traced in their comments.
     */
    public static boolean enabled;
    /**
     * Entries by position as the code uses them: 0 is the bundle base name, 1 a charset name, 2
     * and 3 the error dialog title and message prefix, 4 a log prefix, 5 an extra text accepted by
     * isTrueLabel, 6 and 7 the true and false label keys, and 8 to 11 the count label keys.
     */
    private static final String[] strings;
    
    /**
     * A null value throws NullPointerException from the unboxing call.
     */
    public static String booleanLabel(final Boolean value) {
        return value.booleanValue() ? getMessage(Localizer.strings[6]) : getMessage(Localizer.strings[7]);
    }
    
    /**
     * Lowercases the input in the default locale and matches it against the localized true label
     * or the fixed entry strings[5], so either counts as true; a null input throws
     * NullPointerException.
     */
    public static boolean isTrueLabel(final String input) {
        final String labelString = input.toLowerCase();
        return labelString.equals(getMessage(Localizer.strings[6]).toLowerCase()) || labelString.equals(Localizer.strings[5].toLowerCase());
    }
    
    /**
     * ResourceBundle.getString throws MissingResourceException for an absent key as well as an
     * absent bundle, so an unknown key also reaches the error dialog and ends the program.
     */
    public static String getMessage(final String key) {
        try {
            final ResourceBundle resources = ResourceBundle.getBundle(Localizer.strings[0]);
            String result = resources.getString(key);
            if (null == result) {
                return "";
            }
            final Locale locale = resources.getLocale();
            // Turns the text back into bytes with the platform default charset and decodes them
            // again with the charset named by strings[1]; if that charset is unsupported, it logs
            // the error and returns the value unchanged.
            if (locale.equals(LocaleIds.recodedLocale)) {
                try {
                    result = new String(result.getBytes(), Localizer.strings[1]);
                }
                catch (UnsupportedEncodingException e) {
                    Logger2.error(Localizer.strings[4] + locale.getLanguage());
                }
            }
            return result;
        }
        catch (MissingResourceException e2) {
            // System.exit ends the JVM, so the return after it only satisfies the compiler.
            JOptionPane.showMessageDialog(null, Localizer.strings[3] + e2.getMessage(), Localizer.strings[2], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return "";
        }
    }
    
    /** The other ui versions' names for {@link #getMessage}. */
    public static String getText(final String key) {
        return getMessage(key);
    }

    public static String localize(final String key) {
        return getMessage(key);
    }

    public static String translate(final String key) {
        return getMessage(key);
    }

    public static String getString(final String key) {
        return getMessage(key);
    }

    /**
     * Compares the locale of the bundle actually resolved, which may be a fallback rather than the
     * requested locale, with LocaleIds.defaultLocale; a missing bundle ends the program as in
     * getMessage.
     */
    public static boolean isDefaultLocale() {
        try {
            final ResourceBundle resources = ResourceBundle.getBundle(Localizer.strings[0]);
            final Locale resourceLocale = resources.getLocale();
            return resourceLocale.equals(LocaleIds.defaultLocale);
        }
        catch (MissingResourceException e) {
            JOptionPane.showMessageDialog(null, Localizer.strings[3] + e.getMessage(), Localizer.strings[2], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return true;
        }
    }
    
    /**
     * Gives the index of the first element equal to target, or -1 for a null array, a null target,
     * an empty array or no match. When enabled is true, it returns after element 0 with 1 for a
     * match and 0 otherwise. So lookup {"a","b"} with target "a" gives 0 normally but 1 in that
     * mode. A null element throws NullPointerException.
     */
    public static int indexOf(final String[] lookup, final String target) {
        final boolean b = Localizer.enabled;
        int found;
        if (null != lookup && null != target) {
            int n = 0;
            do {
                if (n >= lookup.length) {
                    break;
                }
                found = lookup[n].equals(target) ? 1 : 0;
                if (b) {
                    return found;
                }
                if (found != 0) {
                    return n;
                }
                n++;
            } while (!b);
        }
        found = -1;
        return found;
    }
    
    /**
     * Type 1 uses key strings[10], 2 uses strings[8], 3 uses strings[9] and any other type uses
     * strings[11]; type 2 with total 5 gives the strings[8] message plus " 5". When enabled is
     * true, each case falls through every later assignment, so the strings[11] message wins
     * whatever the type.
     */
    public static String formatLabel(final int type, final int total) {
        final boolean enabled = Localizer.enabled;
        String result;
        // Breaking out of a labeled block skips the assignments after it, which is how each case
        // keeps its own label.
        done: {
            fallback: {
                third: {
                    switch (type) {
                        case 1:
                            result = getMessage(Localizer.strings[10]);
                            if (enabled) {
                                break;
                            }
                            break done;
                        case 2:
                            break;
                        case 3:
                            break third;
                        default:
                            break fallback;
                    }
                    result = getMessage(Localizer.strings[8]);
                    if (!enabled) {
                        break done;
                    }
                }
                result = getMessage(Localizer.strings[9]);
                if (!enabled) {
                    break done;
                }
            }
            result = getMessage(Localizer.strings[11]);
        }
        return result + " " + Integer.toString(total);
    }
    
    // Single-character strings get their first char masked; an empty string is returned as it is.
    private static char[] xorChars(final String input) {
        char[] chars = input.toCharArray();
        int i;
        do {
            i = chars.length;
            if (i >= 2 || i == 0) {
                return chars;
            }
        } while (i == 0);
        // toCharArray returns a fresh array, so masking leaves the input string untouched.
        chars[0] ^= 'a';
        return chars;
    }
    
    // Masks each char with a five-value repeating key.
    private static String decodeString(final char[] chars) {
        // Changes the given array in place and interns the result. The key depends only on
        // position: index 7 uses the key for 7 % 5 = 2.
        final int length = chars.length;
        int n = 0;
        while (n < length) {
            final int key;
            switch (n % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
            n++;
        }
        return new String(chars).intern();
    }
    
    static {
        // Each pass decodes s, stores it at index i, then advances i and j together. The pass with
        // j equal to 11 stores the last entry and leaves the loop, so slots 0 to 11 are filled in
        // order.
        final String[] decoded = new String[12];
        int i = 0;
        String[] target = decoded;
        String s = "";
        int j = 0;
        decoding:
        while (true) {
            final String string = Localizer.decodeString(Localizer.xorChars(s));
            switch (j) {
                case 0: {
                    target[i] = string;
                    s = "";
                    i = 1;
                    j = 1;
                    target = decoded;
                    continue;
                }
                case 1: {
                    target[i] = string;
                    s = "";
                    i = 2;
                    j = 2;
                    target = decoded;
                    continue;
                }
                case 2: {
                    target[i] = string;
                    s = "";
                    i = 3;
                    j = 3;
                    target = decoded;
                    continue;
                }
                case 3: {
                    target[i] = string;
                    s = "";
                    i = 4;
                    j = 4;
                    target = decoded;
                    continue;
                }
                case 4: {
                    target[i] = string;
                    s = "";
                    i = 5;
                    j = 5;
                    target = decoded;
                    continue;
                }
                case 5: {
                    target[i] = string;
                    s = "";
                    i = 6;
                    j = 6;
                    target = decoded;
                    continue;
                }
                case 6: {
                    target[i] = string;
                    s = "";
                    i = 7;
                    j = 7;
                    target = decoded;
                    continue;
                }
                case 7: {
                    target[i] = string;
                    s = "";
                    i = 8;
                    j = 8;
                    target = decoded;
                    continue;
                }
                case 8: {
                    target[i] = string;
                    s = "";
                    i = 9;
                    j = 9;
                    target = decoded;
                    continue;
                }
                case 9: {
                    target[i] = string;
                    s = "";
                    i = 10;
                    j = 10;
                    target = decoded;
                    continue;
                }
                case 10: {
                    target[i] = string;
                    s = "";
                    i = 11;
                    j = 11;
                    target = decoded;
                    continue;
                }
                case 11: {
                    target[i] = string;
                    break decoding;
                }
                default: {
                    target[i] = string;
                    s = "";
                    i = 1;
                    j = 0;
                    target = decoded;
                    continue;
                }
            }
        }
        strings = decoded;
        Localizer.options = new Vector<String>();
        Localizer.options.add("");
        Localizer.options.add("");
        Localizer.options.add("");
        platformProperty = System.getProperty(Localizer.decodeString(Localizer.xorChars("")));
    }
}
