/*
 * Swing action that copies the current text of the owning SecondaryMenu's textField to the
 * clipboard through ClipboardHelper.copy.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyTextAction extends AbstractAction {
    final SecondaryMenu owner;

    CopyTextAction(SecondaryMenu menu) {
        owner = menu;
    }

    public void actionPerformed(final ActionEvent e) {
        ClipboardHelper.copy(owner.textField.getText());
    }

}
