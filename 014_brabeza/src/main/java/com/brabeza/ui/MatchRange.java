package com.brabeza.ui;

/**
 * A piece of text found in a document of the 014 version's text view: where it starts and ends
 * and the text itself; {@link MatchNavigator} steps through them.
 */
public class MatchRange {

    private final int start;
    private final String text;

    public MatchRange(int start, String text) {
        this.start = start;
        this.text = (null == text) ? "" : text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return start + text.length();
    }

    public String getText() {
        return text;
    }
}
