package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The print button of the 022 print preview's page bar ({@link PageNavBar}): closes the preview
 * and prints when the preview window allows it.
 */
class AddPageListener implements ActionListener {

    private final PageNavBar owner;

    AddPageListener(PageNavBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavBar.handleSaveIfNeeded(owner);
    }
}
