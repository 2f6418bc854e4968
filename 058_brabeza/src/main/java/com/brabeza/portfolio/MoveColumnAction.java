/*
 * Action that offers the table's column names in an ItemPickerDialog. If the user confirms an
 * allowed item, it inserts a new column for it, moves that column to a fixed target position and
 * marks the config modified.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

// Referenced classes of package com.brabeza.spv:
//			Config, ItemPickerDialog

class MoveColumnAction extends AbstractAction
{

	public void actionPerformed(ActionEvent actionevent)
	{
		boolean flag = Config.guard;
		int i = config.table.getColumnCount();
		LinkedList linkedlist = new LinkedList();

		int j = 0;
		// Collects every column name before showing the picker. When Config.guard is set, only the
		// first name is added and the picker is not shown. With zero columns, the picker opens
		// with an empty list.
		while(true)
		{
			if(j < i)
			{
				linkedlist.add(config.table.getColumnName(j));
				j++;
				if(flag)
				{
					break;
				}
				if(!flag)
				{
					continue;
				}
			}
			ItemPickerDialog.showPicker(Config.getParentWindow(config), linkedlist);
			break;
		}

		if(ItemPickerDialog.result == 1)
		{
			if(ItemPickerDialog.selectedIndex != 226)
			{
				if(UiFactory.isIndexAllowed(ItemPickerDialog.selectedIndex))
				{
					config.table.insertColumn(Config.createColumn(config, ItemPickerDialog.selectedIndex));
					// Moves the column at index i, the count taken before insertion, to
					// targetColumn.
					config.table.moveColumn(i, targetColumn);
					config.setModified(true);
				}
			}
		}
		// The list is emptied after use, whether or not a column was added.
		linkedlist.clear();
	}

	MoveColumnAction(Config config, String text, int targetColumn)
	{
		super(text);
		this.config = config;
		this.targetColumn = targetColumn;
	}

	final int targetColumn;
	final Config config;
}
