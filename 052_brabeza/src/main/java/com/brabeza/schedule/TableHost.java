package com.brabeza.schedule;

import javax.swing.table.TableModel;

import com.brabeza.DetailResultValue;

/**
 * A view with a task table whose mouse events a {@link TableMouseHandler} reports: the
 * {@link RibbonController} under the names the date detail pane implements it by.
 */
public interface TableHost extends RibbonController {

	TableModel getTableModel();

	ItemTable getActiveTable();

	/** A task was clicked: show its detail. */
	void applyFilter(DetailResultValue value);

	/** The task of this unique ID was selected or deselected. */
	void onIndexChanged(Integer uniqueId, boolean selected);

	@Override
	default EntryTableModel getModel() {
		return getActiveTable().getItemModel();
	}

	@Override
	default ItemTable getTable() {
		return getActiveTable();
	}

	@Override
	default void setSelected(Integer uniqueId, boolean selected) {
		onIndexChanged(uniqueId, selected);
	}

	@Override
	default void setValue(DetailResultValue value) {
		applyFilter(value);
	}
}
