package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The search button of the 011 ribbon's top panel ({@link MainPanel}): searches for the text of the search field.
 */
public class SearchIconButtonListener implements ActionListener {

    final MainPanel owner;

    public SearchIconButtonListener(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainPanel.invokeRunSearch(owner, e);
    }
}
