package com.brabeza.gui;

/**
 * A cell of the top band of a printed page ({@link BandLayout}): a text (type 1) or an image
 * (type 2, the path of its file), as the cells of the program's HeaderFooter.
 */
public class Cell {

    public static final int TEXT = 1;
    public static final int IMAGE = 2;

    private final int type;
    private final String text;
    private final String image;

    public Cell(int type, String text, String image) {
        this.type = type;
        this.text = null == text ? "" : text;
        this.image = null == image ? "" : image;
    }

    public static Cell text(String text) {
        return new Cell(TEXT, text, null);
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
