package com.brabeza.gui;

/**
 * A line of the bottom band of a printed page ({@link BandLayout}): a caption and its value, as
 * the footer cells of the program's HeaderFooter.
 */
public class TextCell {

    private final String prefix;
    private String text;

    public TextCell(String prefix, String text) {
        this.prefix = null == prefix ? "" : prefix;
        this.text = null == text ? "" : text;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = null == text ? "" : text;
    }
}
