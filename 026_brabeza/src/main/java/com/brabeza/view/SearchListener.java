/*
 * Hands every action event it receives to the owning RibbonPanel2's forwardSearch, which does all
 * the work; the listener holds only its owner.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the ribbon's search button.
 */
class SearchListener implements ActionListener {

    final RibbonPanel2 owner;

    SearchListener(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.forwardSearch(e);
    }
}
