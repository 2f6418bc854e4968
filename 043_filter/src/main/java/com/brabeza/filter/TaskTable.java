package com.brabeza.filter;

import com.brabeza.spv.gui.gantt.GanttGrid;

/**
 * The task table of the filter version's views: the main program's {@link GanttGrid}.
 */
public class TaskTable extends GanttGrid {
}
