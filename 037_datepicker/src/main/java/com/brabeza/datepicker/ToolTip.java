package com.brabeza.datepicker;

import com.brabeza.spv.gui.MultiLineToolTip;

/**
 * The tool tip of the task table: the main program's {@link MultiLineToolTip}, whose lines wrap
 * at the line width.
 */
public class ToolTip extends MultiLineToolTip {

    /** The number of characters a line holds. */
    public void setLineWidth(int width) {
        setColumns(width);
    }
}
