/*
 * Hands each action event, together with the owning toolbar, to RibbonToolbar.dispatchInsert; the
 * listener only forwards and keeps no state besides that toolbar.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Collapses all tasks from the ribbon's collapse button.
 */
class NavigateButtonListener implements ActionListener {

    final RibbonToolbar owner;

    NavigateButtonListener(RibbonToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchInsert(owner, e);
    }
}
