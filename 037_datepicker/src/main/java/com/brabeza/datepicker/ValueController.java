package com.brabeza.datepicker;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the value picker's window counts as Cancel: no value is chosen.
 */
public class ValueController extends WindowAdapter {

    final ValuePickerDialog owner;

    ValueController(ValuePickerDialog owner) {
        this.owner = owner;
        owner.addWindowListener(this);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        ValuePickerDialog.result = 2;
    }
}
