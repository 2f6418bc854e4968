package com.brabeza.app;

/**
 * A paper size of the page setup dialog's list: the {@link PaperSize} of the app version under the
 * name that dialog uses.
 */
public class PageSize extends PaperSize {

    public PageSize(String name, String type, int width, int height) {
        super(name, type, width, height);
    }
}
