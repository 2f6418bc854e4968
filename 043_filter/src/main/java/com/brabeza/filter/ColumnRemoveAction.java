package com.brabeza.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ColumnRemoveAction extends AbstractAction {

        /**
         * Index of the identifier of the column to be removed.
         */
        final int columnIndex;
        final TablePanel owner;

        ColumnRemoveAction(TablePanel owner, String name, int n) {
            super(name);
            this.owner = owner;
            columnIndex = n;
        }

        /**
         * Removes the column unless it is the only one left, then tells the owner.
         *
         * @param e The ActionEvent.
         */
        public void actionPerformed(ActionEvent e) {
            if (owner.table.getColumnCount() > 1) {
                owner.table.removeColumn(owner.table.getColumn(com.brabeza.Columns.identifiers[columnIndex]));
                owner.columnsChanged(true);
            }
        }
    }
