/*
 * Swing action that moves a table column to a fixed target position: it gathers the owner table's
 * column names, starts a ColumnDragState from them, and only when that state reports an active
 * drag of an allowed id does it select that column, move it, and ask the owner to refresh its
 * columns.
 */
package com.brabeza.datefmt;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

class ColumnMoveAction extends AbstractAction {

    final int targetColumn;
	final ColumnTablePanel owner; 
	
	ColumnMoveAction(ColumnTablePanel owner, String name, int column)
		{ 
			super(name); 
			this.owner=owner;
			targetColumn=column;
		}
	
	public void actionPerformed(ActionEvent e) {
		int flowFlag = ColumnTablePanel.flowFlag;
		int columnCount = owner.table.getColumnCount();
		LinkedList<String> list = new LinkedList<String>();
		boolean listComplete = true;
		// A nonzero ColumnTablePanel.flowFlag stops the loop after the first name, so the partial
		// list is never passed to ColumnDragState.start.
		for (int index = 0; index < columnCount; index++) {
			list.add(owner.table.getColumnName(index));
			if (flowFlag != 0) {
				listComplete = false;
				break;
			}
		}

		if (listComplete)
			ColumnDragState.start(ColumnTablePanel.tableState(owner), list);
		if (ColumnDragState.active == 1
				&& ColumnDragState.draggedId != 220
				&& UiFactory.isIdAllowed(ColumnDragState.draggedId)) 
		{
			owner.table.select(ColumnTablePanel.modelColumn(owner, ColumnDragState.draggedId));
			owner.table.moveColumn(columnCount, targetColumn);//from
																// view
																// to view
			owner.updateColumns(true);	
		}
		list.clear();
	}


}
