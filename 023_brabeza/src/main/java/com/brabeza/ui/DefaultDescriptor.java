/*
 * Builds a file filter that accepts a single extension and carries a description, both taken from
 * a two-entry table decoded once when the class initializes. The constructor copies the first
 * entry into the inherited extensions array. getDescription passes the second entry through
 * StringDecoder on every call.
 */
package com.brabeza.ui;

public class DefaultDescriptor extends ExportFileFilter {
    public DefaultDescriptor() {
        extensions = new String[]{ values[0] };
    }

    @Override
    public String getDescription() {
        return StringDecoder.decode(values[1]);
    }

    private static final String[] values;

    /**
     * XORs each character with a key that cycles every five positions, so index 5 uses the same
     * key as index 0. The passed array is overwritten in place.
     */
    private static String decodeString(char[] encoded) {

        int i = 0;
        char[] chars;
        int key;
        for (int length = (chars = encoded).length; i < length; i++) {
            char c =  chars[i];
            switch (i % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 6;
                    break;
            }
            encoded[i] =((char) (c ^ key));
        }
        return new String(encoded).intern();
    }

    static {
        // The table is assigned to values only after both entries are decoded, so the constructor
        // and getDescription always see it complete.
        final String[] data = new String[2];
        char[] x = "".toCharArray();
        data[0] = decodeString(x);
        x = "".toCharArray();
        data[1] = decodeString(x);
        values = data;
    }
}
