/*
 * Maps a lookup name to one of three strings: the two values given to the constructor, or a shared
 * fallback. The static initializer builds the two comparison keys and the fallback once, by
 * running literals through xorChars and then xorString. The fallback joins five such pieces, and
 * two of them are also passed through StringCodec.decode.
 */
package com.brabeza.gui;

public class DecodedText {

    private String first = "";
    private String second = "";
    private static final String decoded;
    private int mode = 0;

    private static final String[] strings;
    static {
        String[] target = new String[2];

        //One obfuscated string per entry goes here.
        target[0] = xorString(xorChars(""));
        target[1] = xorString(xorChars(""));

        strings = target;

        //The fallback value is built from five parts; the second and fourth pass through StringCodec.
        decoded = new StringBuilder()
                .append(xorString(xorChars("")))
                .append(StringCodec.decode(xorString(xorChars(""))))
                .append(xorString(xorChars("")))
                .append(StringCodec.decode(xorString(xorChars(""))))
                .append(xorString(xorChars("")))
                .toString();
    }

    DecodedText(String first, String second, int mode) {
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    /**
     * A name equal to strings[1] returns first, a name equal to strings[0] returns second, and any
     * other name returns the fallback. A null name throws NullPointerException from equals.
     */
    String lookup(String name) {
        if (name.equals(strings[1])) {
            name = first;
        }
        else {
            if (name.equals(strings[0])) {
                name = second;
            }
            else {
                name = decoded;
            }
        }
        return name;
    }

    //Single-character strings get an extra mask on their only character.
    private static char[] xorChars(String s) {
        // Longer arrays come back unchanged. The mask changes the array in place, and xorString
        // applies its own key afterwards, so the only character of a one-character input is masked
        // twice.
        char[] values = s.toCharArray();

        char[] dummy = values;
        if (dummy.length < 2) {
            values = dummy;
            if (values.length != 0) {
                dummy = values;
                dummy[0] ^= (char)'2';
            }
        }

        return values;
    }

    /**
     * XORs each character in place with a key picked by idx % 5, so positions 0 and 5 share a key.
     * The loop exits by returning the interned result once idx reaches len.
     */
    private static String xorString(char[] values) {
        int len = values.length;
        int idx = 0;

        char[] data = values;
        for (;;) {
            if (len <= idx) {
                return new String(values).intern();
            }
            int mask;
            switch (idx % 5) {
                case 0:
                    mask = '\'';
                    break;
                case 1:
                    mask = '#';
                    break;
                case 2:
                    mask = 'S';
                    break;
                case 3:
                    mask = (int)'*';
                    break;
                default:
                    mask = '2';
            }
            data[idx] ^= (char)mask;
            ++idx;
        }
    }

}
