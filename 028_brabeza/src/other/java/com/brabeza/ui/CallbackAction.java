package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CallbackAction extends AbstractAction
{
    CallbackAction(ResultTable owner, String title, Command callback)
    {
        super(title);
        this.owner = owner;
        this.callback = callback;
    }

    final ResultTable owner;
    final Command callback;

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        callback.execute();
        owner.filterPanel.setModel(new FilterModel(ResultTable.getSource(owner).getColumns(), owner.filterPanel.getSelection()));
        owner.listener.update(false, owner.filterPanel);
        ResultTable.refresh(owner);
    }
}
