package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The first button of the calendar view: shows the month before.
 */
class FirstButtonListener implements ActionListener {

    final DataPanel owner;

    FirstButtonListener(DataPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.getList().prevMonth();
    }
}
