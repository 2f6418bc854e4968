/*
 * Maps an int to an Integer, reusing the element of the shared values table that equals it and
 * boxing a new Integer otherwise.
 */
package com.brabeza;

public class IntegerLookup {

    /**
     * Shared Integer instances; the element at index 4 is the default value.
     */
    public static Integer values[] = new Integer[]{
            100, 200, 300, 400, 500, 600, 700, 800, 900, 1000
    };

    public static final Integer defaultValue = values[4];



    static Integer find(int originalValue) {
        Integer v = null;

        int value = originalValue;

        // w is unboxed, so the test compares numbers: find(300) returns values[2], while find(301)
        // falls through to valueOf.
        for (Integer w : values) {
            if (w == value) {
                v = w;
                break;
            }
        }

        if (null == v) {
            v = Integer.valueOf(originalValue);
        }

        return v;
    }

}
