package com.brabeza.ui;

import java.awt.Color;

/**
 * Which rows of a 011 task table are shown, marked and colored: the task tree of the table
 * ({@link com.brabeza.spv.RowSelection}, the main program's TaskTree) under the names the 011
 * listing model calls; rows are known by the unique ID of their task.
 */
public class RowSelection extends com.brabeza.spv.RowSelection {

    public RowSelection() {
        super();
    }

    /** One flag per row, true for the rows shown. */
    public boolean[] getSelectionFlags() {
        return getVisArray();
    }

    /** One color per row, null for the rows drawn plain. */
    public Color[] getRowColors() {
        return getHighArray();
    }

    /** Lets the filter keep or drop the row; flagged keeps the row's summary rows too. */
    public void setFlags(Integer id, boolean enabled, boolean flagged) {
        setFilterVisible(id, enabled, flagged);
    }

    public void setColor(Integer id, Color color) {
        setFilterHighlight(id, color);
    }

    /** Opens or closes the row's subtasks. */
    public void toggle(Integer id) {
        expandCollapse(id);
    }

    public void setSelected(Integer id, boolean selected) {
        expandCollapse(id, selected);
    }

    /** True when the filter drops the row. */
    public boolean isDisabled(Integer id) {
        return isExcluded(id);
    }

    /** True when the row's subtasks are open. */
    public boolean isFlagged(Integer id) {
        return isSelected(id);
    }
}
