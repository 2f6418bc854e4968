package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of the timeline's tool bar that chooses the tasks the timeline shows.
 */
class ResetListener implements ActionListener {

    final OrientationToolBar owner;

    ResetListener(OrientationToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new ItemSelectionDialog().showDialog(EventBus.getInstance().getSelection());
    }
}
