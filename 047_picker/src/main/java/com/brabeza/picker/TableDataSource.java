package com.brabeza.picker;

import com.brabeza.spv.gui.gantt.GanttGrid;

/**
 * The task grid whose indicator column header the icon renderer draws: the main program's
 * {@link GanttGrid}.
 */
public class TableDataSource extends GanttGrid {
}
