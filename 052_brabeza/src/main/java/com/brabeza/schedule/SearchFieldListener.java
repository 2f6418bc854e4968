package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Searches when Enter is pressed in the ribbon's search field.
 */
class SearchFieldListener implements ActionListener {

    final RibbonBar owner;

    SearchFieldListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.forwardSearchEvent(owner, e);
    }
}
