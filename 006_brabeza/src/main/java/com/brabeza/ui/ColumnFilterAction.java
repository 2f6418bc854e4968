package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The "filter on this column" item of a table's popup menu: asks for the text with the custom
 * filter dialog and filters the table's rows by it.
 */
class ColumnFilterAction extends AbstractAction {

    final TableView owner;
    final int column;
    final ActionController controller;

    ColumnFilterAction(TableView owner, String name, int column, ActionController controller) {
        super(name);
        this.owner = owner;
        this.column = column;
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SelectionDialog.show(owner.getModel(), column);
        if (1 != SelectionDialog.result) {
            return;
        }
        controller.put(column, SelectionDialog.getSelectedValue());
        owner.filter.setFilter(new LineEntry(TableView.getSourceOf(owner).getSelection(),
                MainFrame.getCurrentDocument().formatRules(controller.getRules())));
        owner.table.refresh(true, owner.filter);
        TableView.fireUpdate(owner);
    }
}
