/*
 * Action that removes a table column, looked up through ColumnMapper.toModelIndex, then calls
 * update(true); it does nothing when only one column is left.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ColumnMapper;

class RemoveColumnAction extends AbstractAction {
	final int column;
	final TableHolder owner;

	RemoveColumnAction(TableHolder tableholder, String s, int i) {
		super(s);
		owner = tableholder;
		column = i;
	}

	public void actionPerformed(ActionEvent actionevent) {
		if (owner.table.getColumnCount() > 1) {
			owner.table.removeColumn(owner.table.getColumn(ColumnMapper.toModelIndex(column)));
			owner.update(true);
		}
	}
}
