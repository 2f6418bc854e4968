package com.brabeza.annotationui;

/**
 * A paper size the page setup dialog reads from its paper list: name, description, width and
 * height (the other versions' {@link com.brabeza.ui.PaperSize}).
 */
public class PaperSize extends com.brabeza.ui.PaperSize {

    public PaperSize(String name, String description, int width, int height) {
        super(name, description, width, height);
    }
}
