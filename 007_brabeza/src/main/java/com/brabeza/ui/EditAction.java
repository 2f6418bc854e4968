package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The 007 calendar's button that shows the previous month.
 */
public class EditAction implements ActionListener {

    final ResultsPanel owner;

    public EditAction(ResultsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.getTable().prevMonth();
    }
}
