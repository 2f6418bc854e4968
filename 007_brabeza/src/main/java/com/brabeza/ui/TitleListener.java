package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands a click of the file menu panel's button to its title handler.
 */
class TitleListener implements ActionListener {

    private final MenuPanel owner;

    TitleListener(MenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onTitle(e);
    }
}
