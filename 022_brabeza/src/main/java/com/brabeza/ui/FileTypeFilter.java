/*
 * File filter whose extension list and description come from six strings decoded once at class
 * load. The static block is a small state machine: starting at state -1 it fills index 0, then
 * states 0 to 4 fill indices 1 to 5, and state 4 publishes the array. The constructor sets the
 * inherited extensions field from five of the strings in a fixed order. The sixth string is a
 * Messages key for the description.
 */
package com.brabeza.ui;

public class FileTypeFilter extends ProductBase {
    /**
     * Indices 0 to 4 are extensions and index 5 is the description key.
     */
    private static final String[] strings;

    static {
        String[] array = new String[6];
        String[] target = array;
        int index = 0;
        String encoded = "";
        // State -1 takes the default branch, so the first decoded value goes to index 0.
        int state = -1;
        l1:
        while (true) {
            // Each pass decodes the string set by the previous pass and stores it at the current
            // index.
            String value = decodeString(encoded);
            switch (state) {
                case 0:
                    target[index] = value;
                    target = array;
                    index = 2;
                    encoded = "";
                    state = 1;
                    break;
                case 1:
                    target[index] = value;
                    target = array;
                    index = 3;
                    encoded = "";
                    state = 2;
                    break;
                case 2:
                    target[index] = value;
                    target = array;
                    index = 4;
                    encoded = "";
                    state = 3;
                    break;
                case 3:
                    target[index] = value;
                    target = array;
                    index = 5;
                    encoded = "";
                    state = 4;
                    break;
                case 4:
                    target[index] = value;
                    strings = array;
                    // Leaves the loop after index 5 is filled, so each slot is written exactly
                    // once.
                    break l1;
                default:
                    target[index] = value;
                    target = array;
                    index = 1;
                    encoded = "";
                    state = 0;
            }
        }
    }

    public FileTypeFilter() {
        // The order here is 1, 3, 2, 4, 0, not array order; change it only together with the
        // static block.
        extensions = new String[]{strings[1], strings[3], strings[2], strings[4], strings[0]};
    }

    // Strings are stored XOR-masked with a five-value key.
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        // The per-position key is 1, 108, 48, 2, 78 for index mod 5 = 0 to 4; a sixth character
        // reuses 1.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public String getDescription() {
        // Resolved through Messages on each call, so the text follows the current localization.
        return Messages.getMessage(strings[5]);
    }
}
