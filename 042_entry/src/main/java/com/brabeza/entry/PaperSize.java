package com.brabeza.entry;

/**
 * A paper size of the page setup (name, shown name, width and height): the ui version's
 * {@link com.brabeza.ui.PaperSize}.
 */
public class PaperSize extends com.brabeza.ui.PaperSize {

    public PaperSize(String name, String description, int width, int height) {
        super(name, description, width, height);
    }
}
