/*
 * A Swing action with a display name; when fired, it asks SelectionDialog2 to cancel the dialog
 * the action was built for.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DelegatingAction2 extends AbstractAction
{
    final SelectionDialog2 owner;

    DelegatingAction2(SelectionDialog2 selectionDialog, String name)
    {
        super(name);
        owner = selectionDialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        SelectionDialog2.cancelFrom(owner);
    }
}
