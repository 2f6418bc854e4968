package com.brabeza;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of the table of a Gantt view, in their order.
 */
public class ColumnModel {

	private final GanttViewConfig view;
	private final List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();

	public ColumnModel(GanttViewConfig view) {
		this.view = view;
	}

	public void addColumn(ColumnDefinition column) {
		columns.add(column);
	}

	/** The column at that position, or null. */
	public ColumnDefinition getColumn(int index) {
		return (index >= 0 && index < columns.size()) ? columns.get(index) : null;
	}

	public int getColumnCount() {
		return columns.size();
	}

	public List<ColumnDefinition> getColumns() {
		return columns;
	}

	public GanttViewConfig getView() {
		return view;
	}
}
