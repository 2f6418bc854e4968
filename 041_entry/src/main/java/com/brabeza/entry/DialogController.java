package com.brabeza.entry;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the value picker's window counts as Cancel: no value is chosen.
 */
public class DialogController extends WindowAdapter {

    final ValuePickerDialog owner;

    DialogController(ValuePickerDialog owner) {
        this.owner = owner;
        owner.addWindowListener(this);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        ValuePickerDialog.result = 2;
    }
}
