package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The OK button of the timeline's task selection dialog: keeps the selection.
 */
class OkAction extends AbstractAction {

    final ItemSelectionDialog owner;

    OkAction(ItemSelectionDialog owner, String text) {
        super(text);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ItemSelectionDialog.confirmSelection(owner);
    }
}
