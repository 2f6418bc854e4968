package com.brabeza.spv;

/**
 * A paper size of the page setup list: its name, its index in the list file, and its short and
 * long edge, which are the width and height of the page held upright.
 */
public class PaperSize {

    private final String name;
    private final String index;
    private final int shortEdge;
    private final int longEdge;

    public PaperSize(String name, String index, int shortEdge, int longEdge) {
        this.name = name;
        this.index = index;
        this.shortEdge = shortEdge;
        this.longEdge = longEdge;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public int getWidth() {
        return shortEdge;
    }

    public int getHeight() {
        return longEdge;
    }
}
