package com.brabeza.details;

/**
 * A paper size of the print settings' list: its type, its name and its size in points (the app
 * version's {@link com.brabeza.app.PaperSize}, whose code is the type).
 */
public class PaperSize extends com.brabeza.app.PaperSize {

    public PaperSize(String type, String name, int width, int height) {
        super(name, type, width, height);
    }
}
