/*
 * Each action event asks the owning TablePanel for its table and calls prevMonth on it, moving the
 * calendar page back one month.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The previous-month button of the calendar page. */
public class SelectAction implements ActionListener {

    private final TablePanel owner;

    public SelectAction(TablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.getTable().prevMonth();
    }
}
