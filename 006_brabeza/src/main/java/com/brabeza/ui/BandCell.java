package com.brabeza.ui;

/**
 * One cell of a page header band: text (kind 1), an image file (kind 2) or nothing (kind 0).
 */
public class BandCell {

    private final int kind;
    private final String text;
    private final String imageSource;

    public BandCell(int kind, String text, String imageSource) {
        this.kind = kind;
        this.text = text;
        this.imageSource = imageSource;
    }

    public static BandCell text(String text) {
        return new BandCell(null == text || text.length() == 0 ? 0 : 1, text, null);
    }

    public int getKind() {
        return kind;
    }

    public String getText() {
        return null == text ? "" : text;
    }

    public String getImageSource() {
        return imageSource;
    }
}
