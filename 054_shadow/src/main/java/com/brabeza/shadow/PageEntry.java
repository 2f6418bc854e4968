package com.brabeza.shadow;

import com.brabeza.ui.PaperSize;

/**
 * A paper size of the page setup's list: its name, a description and its width and height (the
 * ui version's {@link PaperSize}).
 */
public class PageEntry extends PaperSize {

    public PageEntry(String name, String description, int width, int height) {
        super(name, description, width, height);
    }
}
