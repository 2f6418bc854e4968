/*
 * Forwards each combo selection event to MainFrame.applySelection, passing the owner frame and its
 * selector box's selected index.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionListener2 implements ActionListener {
    final MainFrame owner;

    ComboSelectionListener2(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        MainFrame.applySelection(owner, owner.selectorBox.getSelectedIndex());
    }
}
