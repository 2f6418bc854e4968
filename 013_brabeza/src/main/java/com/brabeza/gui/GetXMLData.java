package com.brabeza.gui;

import java.awt.Color;

/**
 * Colours of the 013 gui version's tables: the grid colour is the gui version's background colour
 * ({@link ResourceUtil}).
 */
public class GetXMLData {

    public static final Color grayColor = ResourceUtil.defaultBackground;

    private GetXMLData() {
    }
}
