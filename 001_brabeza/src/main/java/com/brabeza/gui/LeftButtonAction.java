package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The left button of the calendar view's header: shows the previous month.
 */
class LeftButtonAction implements ActionListener {

    final ResultsTab owner;

    LeftButtonAction(ResultsTab owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.getResultView().prevMonth();
    }
}
