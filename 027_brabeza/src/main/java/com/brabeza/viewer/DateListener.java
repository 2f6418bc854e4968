package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The date box of the {@link FilterToolBar}: applies the period chosen, around today. */
public class DateListener extends AbstractAction {

    private final FilterToolBar bar;

    public DateListener(FilterToolBar bar, String name) {
        super(name);
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.accessHost(bar))
            return;
        bar.applyDateRange("", null);
    }
}
