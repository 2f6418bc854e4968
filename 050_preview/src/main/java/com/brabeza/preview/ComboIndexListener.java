package com.brabeza.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to selection changes in the owner's combo box.
 */
class ComboIndexListener implements ActionListener {
    final ComboOwner owner;

    ComboIndexListener(ComboOwner owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ComboOwner.selectIndex(owner, owner.combo.getSelectedIndex());
    }
}
