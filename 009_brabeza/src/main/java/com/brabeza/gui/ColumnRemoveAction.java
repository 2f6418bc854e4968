/*
 * Removes one column from a project tab's table and then saves the tab's column layout through
 * ProjectTab.saveColumnLayout, so the change is kept.
 */
package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ColumnDefs;
import com.brabeza.ColumnInfo;

public class ColumnRemoveAction extends AbstractAction {

    final int column;
    final ProjectTab owner;

    public ColumnRemoveAction(ProjectTab owner, String text, int column) {
        super(text);
        this.owner = owner;
        this.column = column;
        return;
    }

    public void actionPerformed(ActionEvent e) {
        // A table with only one column is left as it is, so this action never removes the last
        // column.
        if (owner.table.getColumnCount() > 1) {
            String id = null;
            ColumnInfo  info = DataTablePanel.getSettings(owner).getColumnInfo(column);
            // The identifier is the catalog name when the settings hold info for this index, but
            // the ColumnDefs header when they hold none or DataTablePanel.enabled is set.
            if (info != null) {
                id = info.getName();
                if (DataTablePanel.enabled) {
                    id = ColumnDefs.get(column).getHeader();
                }
            }
            else {
                id = ColumnDefs.get(column).getHeader();
            }
            owner.table.removeColumn(owner.table.getColumn(id));
            owner.saveColumnLayout(true);
        }
    }

}
