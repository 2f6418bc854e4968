package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The last (about) row button of the 022 help menu panel ({@link PreviewToolbar}): hands the click to the
 * panel, which passes it on to the menu item of the main window.
 */
class CloseButtonListener implements ActionListener {

    private final PreviewToolbar owner;

    CloseButtonListener(PreviewToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreviewToolbar.forwardSave(owner, e);
    }
}
