/*
 * Holds a name, a value and a level, and returns one of the two strings for a key that must match
 * one of two table entries, falling back to a shared label otherwise. The label is built once,
 * when the class is first loaded, from three table pieces joined by text that Logger2 supplies.
 */
package com.brabeza.viewer;

public class ConfigEntry {
    /**
     * The empty defaults are overwritten at once by the arguments, so a null argument is stored as
     * null.
     */
    ConfigEntry(final String name, final String value, final int level) {
        super();
        this.name = "";
        this.value = "";
        this.level = 0;
        this.name = name;
        this.value = value;
        this.level = level;
    }
    
    /**
     * Returns name for the key in strings[0], value for strings[1], and the static label for any
     * other key. Keys are compared with equals, so the match is by content; a null key throws
     * NullPointerException.
     */
    String getValue(final String s) {
        if (s.equals(ConfigEntry.strings[0])) {
            return this.name;
        }
        if (s.equals(ConfigEntry.strings[1])) {
            return this.value;
        }
        return ConfigEntry.label;
    }
    
    /**
     * The level given at construction; nothing in this class changes it.
     */
    int getLevel() {
        return this.level;
    }
    
    private String name;
    private String value;
    private int level;
    /**
     * Built in the static block as piece 0, Logger2 text, piece 1, Logger2 text, piece 2.
     */
    private static final String label;
    private static final String[] strings;

    // Decodes the XOR-obfuscated string table and assembles the default label.
    static {
            // The first loop fills strings[0] at step 0 and strings[1] after leaving the loop at
            // step 1, applying the per-position five-key XOR to each entry.
            final String[] strings2 = new String[2];
            int idx = 0;
            String s = "";
            int step = -1 + 1;
            String intern;
            while (true) {
                final char[] charArray = s.toCharArray();
                // single-character entries get an extra XOR pass first
                if (charArray.length == 1) {
                    charArray[0] ^= 0x48;
                }
                final int length;
                int i;
                for (length = charArray.length, i = 0; i < length; ++i) {
                    final int key;
                    switch (i % 5) {
                        case 0:
                            key = 91;
                            break;
                        case 1:
                            key = 47;
                            break;
                        case 2:
                            key = 82;
                            break;
                        case 3:
                            key = 118;
                            break;
                        default:
                            key = 72;
                            break;
                    }
                    charArray[i] ^= (char) key;
                }
                intern = new String(charArray).intern();
                switch (step) {
                    case 0: {
                        strings2[idx] = intern;
                        idx = 1;
                        s = "";
                        step = 0 + 1;
                        continue;
                    }
                    case 1: {
                        break;
                    }
                }
                break;
            }
            strings2[idx] = intern;
            strings = strings2;
            // Class initialisation calls Logger2.getInstance(), so loading ConfigEntry depends on
            // Logger2; an exception there makes this class fail to initialise. getText is called
            // once per join, so it is read twice.
            final StringBuilder sb = new StringBuilder();
            String s2 = "";
            int step2 = -1 + 1;
            String s3;
            while (true) {
                final char[] charArray2 = s2.toCharArray();
                if (charArray2.length == 1) {
                    charArray2[0] ^= 0x48;
                }
                final int length2;
                int j;
                for (length2 = charArray2.length, j = 0; j < length2; ++j) {
                    final int key;
                    switch (j % 5) {
                        case 0:
                            key = 91;
                            break;
                        case 1:
                            key = 47;
                            break;
                        case 2:
                            key = 82;
                            break;
                        case 3:
                            key = 118;
                            break;
                        default:
                            key = 72;
                            break;
                    }
                    charArray2[j] ^= (char) key;
                }
                s3 = new String(charArray2).intern();
                switch (step2) {
                    case 0: {
                        sb.append(s3).append(Logger2.getInstance().getText());
                        s2 = "";
                        step2 = 0 + 1;
                        continue;
                    }
                    case 1: {
                        sb.append(s3).append(Logger2.getInstance().getText());
                        s2 = "";
                        step2 = 1 + 1;
                        continue;
                    }
                    case 2: {
                        break;
                    }
                }
                break;
            }
            // The piece produced at step 2 closes the label, with no Logger2 text after it.
            sb.append(s3);
            label = sb.toString();

    }
}
