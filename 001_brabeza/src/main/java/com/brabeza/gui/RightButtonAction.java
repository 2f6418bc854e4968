package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The right button of the calendar view's header: shows the next month.
 */
class RightButtonAction implements ActionListener {

    final ResultsTab owner;

    RightButtonAction(ResultsTab owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.getResultView().nextMonth();
    }
}
