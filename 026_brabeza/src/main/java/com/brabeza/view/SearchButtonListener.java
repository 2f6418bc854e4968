package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of an edit button of the ribbon.
 */
class SearchButtonListener implements ActionListener {

    final RibbonPanel owner;

    SearchButtonListener(RibbonPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel.forwardPageAction(owner, e);
    }
}
