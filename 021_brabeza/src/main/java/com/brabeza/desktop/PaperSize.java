package com.brabeza.desktop;

/**
 * A paper size of the print setup dialog's list: the page setup's {@link com.brabeza.spv.PaperSize}
 * under the name that dialog uses (name, type, width and height in points).
 */
public class PaperSize extends com.brabeza.spv.PaperSize {

    public PaperSize(String name, String type, int width, int height) {
        super(name, type, width, height);
    }
}
