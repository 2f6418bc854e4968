package com.brabeza.filter;

import java.awt.Toolkit;

/**
 * Sizes of the filter version's panels.
 */
class Sizes {

    /** The width of panels that stretch across the window: the width of the screen. */
    static int preferredWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

    private Sizes() {
    }
}
