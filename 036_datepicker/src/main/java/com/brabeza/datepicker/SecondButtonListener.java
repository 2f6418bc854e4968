package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The second button of the calendar view: shows the month after.
 */
class SecondButtonListener implements ActionListener {

    final DataPanel owner;

    SecondButtonListener(DataPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.getList().nextMonth();
    }
}
