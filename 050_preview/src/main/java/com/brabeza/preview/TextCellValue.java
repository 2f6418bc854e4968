package com.brabeza.preview;

/**
 * A cell value of a report table that is shown as its text.
 */
public class TextCellValue {

    private final String text;

    public TextCellValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
