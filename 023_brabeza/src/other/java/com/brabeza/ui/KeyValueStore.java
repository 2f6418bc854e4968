/*
 * Holds a name, a value and flags for one entry. get compares a field name with two strings built
 * once at class load and returns the name or the value on a match. Any other field name returns a
 * fallback string, also fixed at class load, which joins built pieces with two values read from
 * ConfigStore.
 */
package com.brabeza.ui;

public class KeyValueStore {
    private String name = "";
    private String value = "";
    private int flags = 0;
    /**
     * Static fields initialize in textual order, so these strings exist before the fallback below
     * is built.
     */
    private static final String[] strings = {decodeString(toCharArrayXor("")), decodeString(toCharArrayXor(""))};
    private static final String fallback = decodeString(toCharArrayXor(""))
            + ConfigStore.getValue(decodeString(toCharArrayXor("")))
            + decodeString(toCharArrayXor(""))
            + ConfigStore.getValue(decodeString(toCharArrayXor("")))
            + decodeString(toCharArrayXor(""));


    KeyValueStore(String name, String value, int flags) {
        this.name = name;
        this.value = value;
        this.flags = flags;
    }

    /**
     * fieldName must not be null, since equals is called on it.
     */
    String get(String fieldName) {
        if (fieldName.equals(strings[0])) {
            return this.name;
        } else if (fieldName.equals(strings[1])) {
            return this.value;
        }
        return fallback;
    }

    /**
     * A string of one char gets its first char XOR-ed with 0x53 before decoding. Longer strings
     * pass through unchanged.
     */
    private static char[] toCharArrayXor(String string) {
        char[] result = string.toCharArray();
        if (result.length < 2) {
            result[0] ^= 0x53;
        }
        return result;
    }

    /**
     * Decodes the chars in place with the cycling key 'X', 'F', 0x7, '$', 'S'. For example, index
     * 7 gives 7 % 5 = 2, so key 0x7 applies.
     */
    private static String decodeString(char[] chars) {
        int index = 0;
        do {
            chars[index] ^= index % 5 == 0 ? 'X' :
                    index % 5 == 1 ? 'F' :
                            index % 5 == 2 ? 0x7 :
                                    index % 5 == 3 ? '$' :
                                            'S';
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
