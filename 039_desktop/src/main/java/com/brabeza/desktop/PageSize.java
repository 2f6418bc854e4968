package com.brabeza.desktop;

import com.brabeza.spv.PaperSize;

/**
 * A paper size of the page setup dialog's list: the page setup's {@link PaperSize} under the name
 * that dialog uses (code, name, width and height in points).
 */
public class PageSize extends PaperSize {

    public PageSize(String code, String name, int width, int height) {
        super(name, code, width, height);
    }
}
