package com.brabeza.picker;

/**
 * A paper size of the page setup (name, category, width and height): the ui version's
 * {@link com.brabeza.ui.PaperSize}.
 */
public class PaperSize extends com.brabeza.ui.PaperSize {

    public PaperSize(String name, String category, int width, int height) {
        super(name, category, width, height);
    }
}
