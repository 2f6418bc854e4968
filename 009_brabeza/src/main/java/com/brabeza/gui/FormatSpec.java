/*
 * Mutable record of a named format with width, height and margin, plus a static table that maps
 * format names to integer values. register stores the instance's name with a width, lookupValue
 * reads it back, and isKnownCode accepts a fixed set of codes.
 */
package com.brabeza.gui;

import java.util.HashMap;

public class FormatSpec {

    public String name;
    public int width;
    public int height;
    public int margin;

    public static int counter;

    /** Tested by the combo renderers' loops: 0 unless set. */
    public static int doContinue;
    /**
     * Shared by all instances; a repeated name replaces the earlier value.
     */
    protected static HashMap<String, Integer> valuesByName = new HashMap<String, Integer>();


    public FormatSpec(String name, int width, int height, int margin) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.margin = margin;
    }

    public static int lookupValue(String formatName) {
        Integer value = valuesByName.get(formatName);
        // A name that was never registered gives 0.
        return null != value ? value.intValue() : 0;
    }

    protected void register(int counter, int width) {
        // The name comes from this instance; only the width argument is stored, and the counter
        // argument does not take part.
        valuesByName.put(this.name, width);
    }

    public static boolean isKnownCode(int code) {
        // Only 1, 2, 4 and 6 return true; 3, 0 or a negative code, for example, fall through to
        // false.
        switch (code) {
            case 1:
            case 2:
            case 4:
            case 6:
                return true;
        }
        return false;
    }
}
