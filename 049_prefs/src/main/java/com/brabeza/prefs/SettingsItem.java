/*
 * Defines a one-extension export filter whose extension and description key come from a two-entry
 * table filled at class load. The constructor uses entry 0 as the extension, and getDescription
 * looks up entry 1 through Messages.
 */
package com.brabeza.prefs;

/**
 * An ExportFilter with a single extension and a localized description.
 */
public class SettingsItem extends ExportFilter {
    /**
     * The static block fills this when the class is initialized, before any constructor runs, so
     * entry 0 is already set when it is read.
     */
    private static String[] strings = new String[2];

    //~ Constructors

    public SettingsItem() {
        extensions = new String[]{strings[0]};
    }

    //~ Methods

    @Override
    public String getDescription() {
        return Messages.getString(strings[1]);
    }

    static {
        // decode the string table
        String[] encoded = {"", ""};
        // Each character is XORed with one of five values chosen by its index modulo 5; index 5,
        // for example, wraps back to case 0.
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 5) {
                case 0:
                    chars[i] = (char) (chars[i] ^ 42);
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ 32);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ 83);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ 25);
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ 9);
                }
            }
            strings[n] = new String(chars).intern();
        }
    }

}
