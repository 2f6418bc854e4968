package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the {@link OptionsDialog}: the date order buttons: lists the date formats in the order chosen. */
public class IntervalListener implements ActionListener {

    private final OptionsDialog dialog;

    public IntervalListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshIntervals();
    }
}
