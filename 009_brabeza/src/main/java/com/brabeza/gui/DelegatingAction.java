/*
 * Named Swing action for a selection dialog: any trigger, whatever the event, calls
 * SelectionDialog2.confirmFrom with the dialog given at construction.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DelegatingAction extends AbstractAction {
    final SelectionDialog2 parentDialog;

    DelegatingAction(SelectionDialog2 parent, String label) {
        super(label);
        this.parentDialog = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SelectionDialog2.confirmFrom(this.parentDialog);
    }
}
