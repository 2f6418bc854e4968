package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of the timeline's tool bar that chooses the tasks the timeline shows.
 */
class ReportButtonListener implements ActionListener {

    final OrientationToolBar owner;

    ReportButtonListener(OrientationToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new TablePanel().show(DataChangeHub.getInstance().getSelectedItems());
    }
}
