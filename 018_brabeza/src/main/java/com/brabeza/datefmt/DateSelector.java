package com.brabeza.datefmt;

import java.awt.Frame;

import com.brabeza.spv.DateSelectionHelper;

/**
 * The dialog the datefmt version's filter bar asks one date with: the spv
 * {@link DateSelectionHelper} (the main program's single entry dialog; show, getResult, getDate).
 */
public class DateSelector extends DateSelectionHelper {

    private static final long serialVersionUID = 1L;

    public DateSelector(Frame frame) {
        super(frame);
    }
}
