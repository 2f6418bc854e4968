package com.brabeza.spv;

import java.awt.Frame;

/**
 * The dialog the 055 version's filter bar asks one date with: {@link DateSelectorDialog} (the
 * main program's SingleEntryDialog) under the name the bar calls.
 */
public class SpecificDateDialog extends DateSelectorDialog {

    private static final long serialVersionUID = 1L;

    public SpecificDateDialog(Frame frame) {
        super(frame);
    }
}
