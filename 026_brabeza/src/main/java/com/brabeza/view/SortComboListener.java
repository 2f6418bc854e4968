/*
 * Forwards each action event of the combo, unchanged, to RibbonPanel.forwardDependencyAction along
 * with the panel given at construction.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's detail combo.
 */
class SortComboListener implements ActionListener {

    final RibbonPanel owner;

    SortComboListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardDependencyAction(owner, e);
    }
}
