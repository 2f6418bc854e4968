package com.brabeza.datefmt;

/**
 * A paper size of the page setup dialog's list: the app version's
 * {@link com.brabeza.app.PaperSize} (name, code, size in points).
 */
public class PaperSize extends com.brabeza.app.PaperSize {

    public PaperSize(String name, String code, int width, int height) {
        super(name, code, width, height);
    }
}
