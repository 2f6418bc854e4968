package com.brabeza.desktop;

/**
 * A number field of the desktop version's settings dialog, as wide as its digit count.
 */
public class RangeField extends FixedWidthTextField {

    public RangeField(String text, int digits) {
        super(text, digits);
    }
}
