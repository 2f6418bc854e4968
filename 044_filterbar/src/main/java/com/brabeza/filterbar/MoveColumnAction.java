/*
 * Swing action that lets the user pick a column not yet in the table and inserts it at a given
 * position. It collects the current column names so ColumnChooser can leave them out, then shows
 * the chooser. On a confirmed, available choice other than 220, it appends the new column, moves
 * it to targetIndex and marks the frame changed.
 */
package com.brabeza.filterbar;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

class MoveColumnAction extends javax.swing.AbstractAction {
	
	final int targetIndex;
	final MainFrame owner;
	
	MoveColumnAction(MainFrame frame, String name, int index) {
		super(name);
		this.owner = frame;
		this.targetIndex = index;
	}
		
	public void actionPerformed(ActionEvent e) {
		boolean result = MainFrame.altFlow;
		int modelColumn = owner.table.getColumnCount();
		LinkedList<String> excluded = new LinkedList<>();
		int i = 0;
		while( true ) {
			if( i < modelColumn ) {
				excluded.add(owner.table.getColumnName( i));
				i++;
				// With altFlow set, only the first column name is collected before the chooser
				// opens.
				if( result )
					break;
				continue;
			}
			ColumnChooser.show( MainFrame.windowOf( this.owner), excluded);
			break;
		}
		if ((ColumnChooser.result == 1) && (ColumnChooser.selected != 220) &&
			GuiUtils.isAvailable(ColumnChooser.selected)){
			this.owner.table.insertColumn( MainFrame.createColumn( this.owner, ColumnChooser.selected));
			// The new column is appended at the old count; for example, with 5 columns it lands at
			// index 5 and is then moved to targetIndex.
			this.owner.table.moveColumn( modelColumn, this.targetIndex);
			this.owner.setChanged( true);
		}
		excluded.clear();
	}
}
