package com.brabeza.app;

/**
 * A paper size of the page setup's list: its name, its code and its size in points.
 */
public class PaperSize {

    private final String name;
    private final String code;
    private final int width;
    private final int height;

    public PaperSize(String name, String code, int width, int height) {
        this.name = name;
        this.code = code;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return name;
    }
}
