package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The cancel button of the timeline's task selection dialog: restores the selection it opened with.
 */
class CancelAction extends AbstractAction {

    final ItemSelectionDialog owner;

    CancelAction(ItemSelectionDialog owner, String text) {
        super(text);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ItemSelectionDialog.cancelSelection(owner);
    }
}
