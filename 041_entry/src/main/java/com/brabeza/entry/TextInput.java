package com.brabeza.entry;

import com.brabeza.filter.NumberField;

/**
 * A right-aligned number field of the entry panel and settings dialog, as wide as its columns:
 * the filter version's {@link NumberField}.
 */
public class TextInput extends NumberField {

    public TextInput(String text, int columns) {
        super(text, columns);
    }
}
