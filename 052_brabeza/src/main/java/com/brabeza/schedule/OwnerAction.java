/*
 * Swing action with a given name that, when fired, passes its ItemSelectionDialog to the static
 * ItemSelectionDialog.accept.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OwnerAction extends AbstractAction {
    final ItemSelectionDialog owner;

    OwnerAction(ItemSelectionDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ItemSelectionDialog.accept(owner);
    }
}
