package com.brabeza.printpreview;

/**
 * A paper size of the page setup dialog's list: the app version's
 * {@link com.brabeza.app.PaperSize} (name, media name, size in points).
 */
public class Preset extends com.brabeza.app.PaperSize {

    public Preset(String name, String mediaName, int width, int height) {
        super(name, mediaName, width, height);
    }

    public String name() {
        return getName();
    }

    public int width() {
        return getWidth();
    }

    public int height() {
        return getHeight();
    }
}
