package com.brabeza.ui;

import javax.swing.JLabel;

import com.brabeza.Alignment;
import com.brabeza.Column;
import com.brabeza.spv.gui.taskusage.TaskUsageGridColumnData;

/**
 * A column of a ui version's own grid (the task usage grid of the 007 version): its title, width,
 * alignment (a JLabel constant) and index, as a {@link Column} of the grid.
 */
public class ColumnDef extends Column {

    /** The titles of the task usage grid's columns, in order (the main program's). */
    public static final String[] columnNames = TaskUsageGridColumnData.COLUMN_NAMES;

    private final String title;
    private final int labelAlignment;

    public ColumnDef(String title, int width, int labelAlignment, int index) {
        super(index, toAlignment(labelAlignment), width);
        this.title = title;
        this.labelAlignment = labelAlignment;
    }

    private static Alignment toAlignment(int labelAlignment) {
        switch (labelAlignment) {
        case JLabel.LEFT:
            return Alignment.LEFT;
        case JLabel.CENTER:
            return Alignment.CENTER;
        default:
            return Alignment.RIGHT;
        }
    }

    @Override
    public String getTitle() {
        return title;
    }
}
