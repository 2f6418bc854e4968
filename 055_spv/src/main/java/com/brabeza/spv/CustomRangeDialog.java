package com.brabeza.spv;

import java.awt.Frame;

/**
 * The dialog the 055 version's filter bar asks a date range with: {@link DateSelector} (the main
 * program's DateRangeDialog) under the name the bar calls.
 */
public class CustomRangeDialog extends DateSelector {

    private static final long serialVersionUID = 1L;

    public CustomRangeDialog(Frame frame) {
        super(frame);
    }
}
