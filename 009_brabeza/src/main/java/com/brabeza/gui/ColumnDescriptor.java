package com.brabeza.gui;

import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * A table column of the gui views: title, width, alignment, model index and an identifier
 * (for a time-phased column, its date in milliseconds as a string).
 */
public class ColumnDescriptor extends UsageChartColumnData {

    /** The title and alignment under the names the gui grids read. */
    public final String title;
    public final int alignment;

    public ColumnDescriptor(String title, int width, int alignment, int index) {
        this(title, width, alignment, index, title);
    }

    public ColumnDescriptor(String title, int width, int alignment, int index, Object identifier) {
        super(title, width, alignment, index, identifier);
        this.title = title;
        this.alignment = alignment;
    }
}
