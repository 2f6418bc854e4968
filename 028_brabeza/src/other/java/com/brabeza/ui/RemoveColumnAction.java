/*
 * Swing action that removes one column from the owner's table view, taking its header name from
 * the owner's column store or, failing that, from the ActionResolver label for the same id, and
 * then marks the owner as changed.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ActionResolver;
import com.brabeza.Column;

class RemoveColumnAction extends AbstractAction {

    final int column;
    final Settings owner;

    RemoveColumnAction(Settings owner, String name, int column) {
        super(name);
        this.owner = owner;
        this.column = column;
    }

    public void actionPerformed(ActionEvent e) {
        // The last remaining column is never removed.
        if (owner.table.getColumnCount() > 1) {
            String columnName;
            Column col = Settings.getColumnStore(owner).findColumn(column);
            if (col != null) {
                columnName = col.getName();
            } else {
                columnName = ActionResolver.forId(column).getLabel();
            }
            owner.table.removeColumn(owner.table.getColumn(columnName));
            owner.setChanged(true);
        }
    }
}
