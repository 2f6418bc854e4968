package com.brabeza.gui;

import com.brabeza.spv.PaperSize;

/**
 * A paper size of the 045 gui version's page setup list: its name, its code and its size in
 * points ({@link PaperSize}).
 */
public class PageEntry extends PaperSize {

    public PageEntry(String name, String code, int width, int height) {
        super(name, code, width, height);
    }
}
