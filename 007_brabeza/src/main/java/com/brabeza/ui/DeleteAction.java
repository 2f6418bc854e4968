package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The 007 calendar's button that shows the next month.
 */
public class DeleteAction implements ActionListener {

    final ResultsPanel owner;

    public DeleteAction(ResultsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.getTable().nextMonth();
    }
}
