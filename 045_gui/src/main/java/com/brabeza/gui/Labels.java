package com.brabeza.gui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Looks up the text of UI labels in a resource bundle.
 * The bundle name, the keys and the messages used here are stored encoded.
 */
public class Labels {
    /** Three entries, all empty at start. */
    public static Vector recent = new Vector();

    /** Set to let the date range dialog's checks pass (false unless set). */
    public static boolean bypassChecks;
    /** Value of a system property read when the class is loaded. */
    public static final String systemProperty;
    static {
        recent.add("");
        recent.add("");
        recent.add("");
        systemProperty = System.getProperty(unscramble(scramble("")));
    }
    /** The file-name separator, as read above. */
    public static final String SEPARATOR = systemProperty;
    /**
     * Flag read by {@link #indexOf} and {@link #labelWithNumber};
     * false unless set elsewhere.
     */
    public static boolean enabled;

    /** The date separators the settings dialog offers. */
    public static Vector<String> dateSeparators = Messages.separatorChoices;
    /**
     * Strings decoded at class load and used by the methods below.
     */
    private static String[] encoded = {
        unscramble(scramble("")),  // 0
        unscramble(scramble("")),  // 1
        unscramble(scramble("")),  // 2
        unscramble(scramble("")),  // 3
        unscramble(scramble("")),  // 4
        unscramble(scramble("")),  // 5
        unscramble(scramble("")),  // 6
        unscramble(scramble("")),  // 7
        unscramble(scramble("")),  // 8
        unscramble(scramble("")),  // 9
        unscramble(scramble("")),  // 10
        unscramble(scramble("")),  // 11
    };
    /**
     * Converts a <code>Boolean</code> value into an internationalized label.
     * Used to display a <code>Boolean</code> value on the screen.
     *
     * @param b a <code>Boolean</code> value
     * @return the label looked up for true or for false
     */
    public static String booleanLabel(Boolean b) {
        return b.booleanValue() ? getLabel(encoded[1]) : getLabel(encoded[2]);
    }
    /**
     * Returns true if the value equals, ignoring case, either the label
     * used for <code>true</code> or the string <code>encoded[0]</code>.
     *
     * @param value value to test
     * @return <code>true</code> if the value matches, otherwise false
     */
    public static boolean matchesLabel(String value) {
        String lower = value.toLowerCase();
        return lower.equals(getLabel(encoded[1]).toLowerCase()) ||
               lower.equals(encoded[0].toLowerCase());
    }
    /**
     * Returns the text of the label corresponding to the specified key.
     * Exits the application if the resource bundle or key is missing.
     *
     * @param key a resource bundle key
     * @return a String label
     */
    public static String getLabel(String key) {
        try {
            ResourceBundle rb = ResourceBundle.getBundle(encoded[5]);
            String v = rb.getString(key);
            if (null == v) {
                return "";
            }
            Locale l = rb.getLocale();
            if (l.equals(LocaleConstants.recodedLocale)) {
                try {
                    // decode the platform bytes again with the charset in encoded[7]
                    v = new String(v.getBytes(), encoded[7]);
                } catch (UnsupportedEncodingException e) {
                    MessageBox.showError(encoded[4] + l.getLanguage());
                }
            }
            return v;
        } catch (MissingResourceException e) {
            JOptionPane.showMessageDialog(null,
                                          encoded[6] + e.getMessage(),
                                          encoded[3], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        return "";
    }
    /**
     * Returns the index of the specified item in the list of labels.
     * If the item isn't found, <code>-1</code> is returned.
     * While {@link #enabled} is set, returns 1 or 0 for whether the
     * first item matches.
     *
     * @param list an array of labels
     * @param s a string to search
     * @return index of the string in the label list
     */
    public static int indexOf(String[] list, String s) {
        boolean f = enabled;
        if (null == list || null == s) {
            return -1;
        }
        for (int i = 0; i < list.length; i++) {
            if (f) {return list[i].equals(s) ? 1 : 0;}
            if (list[i].equals(s)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Returns a label chosen by the index, followed by a space and the number.
     * While {@link #enabled} is set, the cases fall through to the default label.
     *
     * @param index selects which label is used
     * @param n number appended to the label
     * @return the label and the number
     */
    public static String
    labelWithNumber(int index, int n) {
        boolean f = enabled;
        String s;
        switch (index) {
            case 1:
                s = getLabel(encoded[9]);
                if (!f) {
                    break;
                }
            case 2:
                s = getLabel(encoded[10]);
                if (!f) {
                    break;
                }
            case 3:
                s = getLabel(encoded[11]);
                if (!f) {
                    break;
                }
            default:
                s = getLabel(encoded[8]);
        }
        return s + " " + Integer.toString(n);
    }
    /**
     * Returns the chars of a string; the char of a one-char string is
     * flipped with 0xf. Loops forever on an empty string.
     * @param s a string to encode
     * @return the chars of the string
     */
    private static char[]
    scramble(String s) {
        char[] c = s.toCharArray();
        int length;
        do {
            length = c.length;
            if (length >= 2) {
                return c;
            }
        } while (length == 0);
        c[0] = (char)(c[0] ^ 0xf);
        return c;
    }
    /**
     * Decodes a <code>char[]</code> by XOR with a five-value key.
     * @param c an encoded <code>char[]</code>
     * @return the decoded String, interned
     */
    private static String
    unscramble(char c[])  {
        int i = 0;
        do {
            switch(i % 5) {
                case 0: c[i] = (char)(c[i] ^  0x9); break;
                case 1: c[i] = (char)(c[i] ^  0x26); break;
                case 2: c[i] = (char)(c[i] ^  0x2c); break;
                case 3: c[i] = (char)(c[i] ^  0x54); break;
                default:c[i] = (char)(c[i] ^ 0xf);
            }
            i++;
        } while (i < c.length);
        return new String(c).intern();
    }
}
