package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the 007 print preview in the view mode chosen in its combo box.
 */
class ModeComboListener implements ActionListener {

    private final PageNavigator owner;

    ModeComboListener(PageNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageNavigator.handleShowPage(owner, ((javax.swing.JComboBox) e.getSource()).getSelectedIndex());
    }
}
