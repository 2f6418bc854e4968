package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The toggle button of the valuation form: it switches the calculation between the working time
 * of the task's calendar and calendar time (the form's buffer keeps the choice) and shows the
 * matching text.
 */
class ResetAction extends AbstractAction {

    ResetAction(ValuationPanel owner, String label) {
        super(label);
    }

    public void actionPerformed(ActionEvent event) {
        boolean calendarTime = TextBuffer.load().length() == 0;
        TextBuffer.store(calendarTime ? String.valueOf(getValue(NAME)) : "");
        ValuationPanel.setToggleText(calendarTime);
    }
}
