package com.brabeza;

import java.util.List;

import net.sf.mpxj.mpp.GanttChartView;

/**
 * A Gantt chart or task sheet view of the project a ProjectImporter opened: a ViewNode.
 */
public class ColumnOwner extends ViewNode {

	/**
	 * @param taskIds unique IDs of the tasks the view shows, or null for all tasks
	 */
	public ColumnOwner(GanttChartView view, List taskIds) {
		super(view, taskIds, null);
	}
}
