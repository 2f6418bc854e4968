/*
 * Lets the user pick a column to add to a project tab's table. It gathers the current column
 * names, shows SelectionDialog with them, and checks the dialog's result and selection. If they
 * pass, it appends the chosen column at the end, moves it to targetColumn and saves the column
 * layout.
 */
package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

public class AddColumnAction extends AbstractAction {
    final int targetColumn;
    final ProjectTab owner;

    public AddColumnAction(ProjectTab owner, String name, int targetColumn) {
        super(name);
        this.owner = owner;
        this.targetColumn = targetColumn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final boolean skipval = ProjectTab.enabled;

        // Read before the append, so oldcount is also the index where the new column lands. With 5
        // columns, the new one is appended at index 5 and then moved from 5 to targetColumn.
        int oldcount = owner.table.getColumnCount();

        LinkedList<String> columnNames = new LinkedList<String>();
        collect: {
            for (int i = 0; i < oldcount; i++) {
                columnNames.add(owner.table.getColumnName(i));
                if (skipval) {
                    break collect;
                }
            }

            SelectionDialog.show(ProjectTab.getSettings(owner), columnNames);
        }
        if (SelectionDialog.result == 1 &&
                SelectionDialog.selection != 230 && ResourceUtil.isCodeAllowed(SelectionDialog.selection)) {

            owner.table.appendColumn(ProjectTab.columnMetaOf(owner, SelectionDialog.selection));
            owner.table.moveColumn(oldcount, targetColumn);

            owner.saveColumnLayout(true);
        }

        columnNames.clear();
    }
}
