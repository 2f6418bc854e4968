package com.brabeza.filterbar;

import com.brabeza.spv.gui.gantt.GanttGrid;

/**
 * The task table of the filterbar version's views, which maps its columns to the model's: the
 * main program's {@link GanttGrid}.
 */
public class ColumnMapper extends GanttGrid {
}
