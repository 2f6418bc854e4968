package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Column;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewType;
import net.sf.mpxj.mpp.GanttChartView;

/**
 * A Gantt chart or task sheet view of the project a ProjectLoader opened: its name, whether it
 * shows in the menu, its filter, the columns of its table and, for the view the project was saved
 * in, the tasks it showed (steelj.SteelJView under this version's name).
 */
public class ViewNode {

	private final String name;
	private final boolean ganttChart;
	private final boolean showInMenu;
	private final String filterName;
	private final int tableWidth;
	private final LinkedList<FieldColumn> columns = new LinkedList<FieldColumn>();
	private final LinkedList<Integer> taskIds = new LinkedList<Integer>();
	private final GanttChartView gantt;
	private final ProjectLoader loader;

	/**
	 * @param taskIds unique IDs of the tasks the view shows, or null for all tasks
	 */
	public ViewNode(GanttChartView gantt, List taskIds, ProjectLoader loader) {
		this.gantt = gantt;
		this.loader = loader;
		this.name = gantt.getName();
		this.ganttChart = null != gantt.getType() && gantt.getType().getValue() == ViewType.GANTT_CHART.getValue();
		this.showInMenu = gantt.getShowInMenu();
		this.filterName = gantt.getDefaultFilterName();
		this.tableWidth = gantt.getTableWidth();
		if (null != gantt.getTable() && null != gantt.getTable().getColumns()) {
			for (Object o : gantt.getTable().getColumns()) {
				Column column = (Column) o;
				FieldType type = column.getFieldType();
				if (column.getWidth() > 0 && type instanceof TaskField) {
					try {
						columns.add(new FieldColumn((TaskField) type, column));
					} catch (IllegalArgumentException e) {
						// a field no column shows is left out
					}
				}
			}
		}
		if (null != taskIds) {
			for (Object id : taskIds) {
				this.taskIds.add((Integer) id);
			}
		}
	}

	/** The type of each view of the list that has a name, by name. */
	public static HashMap<String, ViewType> mapByName(List views) {
		HashMap<String, ViewType> types = new HashMap<String, ViewType>();
		if (null != views) {
			for (Object o : views) {
				View view = (View) o;
				if (null != view.getName() && view.getName().length() > 0) {
					types.put(view.getName(), view.getType());
				}
			}
		}
		return types;
	}

	public String getName() {
		return name;
	}

	public boolean isGanttChart() {
		return ganttChart;
	}

	public boolean isShowInMenu() {
		return showInMenu;
	}

	public String getFilterName() {
		return filterName;
	}

	public int getTableWidth() {
		return tableWidth;
	}

	public LinkedList<FieldColumn> getColumns() {
		return columns;
	}

	/** Unique IDs of the tasks the view showed; empty for all tasks. */
	public LinkedList<Integer> getTaskIds() {
		return taskIds;
	}

	public GanttChartView getGanttView() {
		return gantt;
	}

	public ProjectLoader getLoader() {
		return loader;
	}

	@Override
	public String toString() {
		return name;
	}
}
