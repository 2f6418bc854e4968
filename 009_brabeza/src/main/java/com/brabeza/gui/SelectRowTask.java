/*
 * Selects owner.row in the view's table at model column 1, mapped to its view index, replacing any
 * selection.
 */
package com.brabeza.gui;

class SelectRowTask implements Runnable {
    final RowSelection owner;

    SelectRowTask(RowSelection owner) {
        this.owner = owner;
    }

    public void run() {
        owner.view.table.changeSelection(owner.row, owner.view.table.convertColumnIndexToView(1), false, false);
    }
}
