package com.brabeza.view;

import com.brabeza.spv.gui.MultiLineToolTip;

/** Tool tip of the task grids that wraps its text after a given number of characters. */
public class CustomToolTip extends MultiLineToolTip {

    public CustomToolTip() {
        super();
    }

    /** Wraps the tip text after the given number of characters per line. */
    public void setDelay(int columns) {
        setColumns(columns);
    }
}
