package com.brabeza.preview;

/**
 * The text the valuation form keeps between two of its steps (the toggle button stores it, a
 * calculation reads it back).
 */
public class TextBuffer {

    private static String text = "";

    private TextBuffer() {
    }

    public static void store(String value) {
        text = (null == value) ? "" : value;
    }

    public static String load() {
        return text;
    }
}
