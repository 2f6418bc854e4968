package com.brabeza.datepicker;

import com.brabeza.spv.gui.gantt.GanttCellRenderer;

/**
 * Paints the cells of the datepicker task table: the main program's {@link GanttCellRenderer}.
 */
public class CellRenderer extends GanttCellRenderer {

    public CellRenderer(RecordModel model) {
        super(model);
    }
}
