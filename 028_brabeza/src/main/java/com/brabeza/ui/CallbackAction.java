/*
 * Runs the command first, then builds the owner's filter from the source's current selection and
 * existing filter values. It refreshes the table with that filter and fires the owner's update, so
 * the filter reflects the state after the command.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CallbackAction extends AbstractAction
{
    CallbackAction(TableView owner, String title, Command callback)
    {
        super(title);
        this.owner = owner;
        this.callback = callback;
    }

    final TableView owner;
    final Command callback;

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        callback.execute();
        owner.filter.setFilter(new LineEntry(TableView.getSourceOf(owner).getSelection(), owner.filter.getFilterValues()));
        owner.table.update(false, owner.filter);
        TableView.fireUpdate(owner);
    }
}
