package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date box of the {@link DateFilterToolBar}: applies the entry chosen around today (while a file is open).
 */
class DateListener implements ActionListener {

    final DateFilterToolBar bar;
    final String allLabel;

    DateListener(DateFilterToolBar bar, String allLabel) {
        this.bar = bar;
        this.allLabel = allLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == bar.criteria || null == AppContext.getLocaleSource()) {
            return;
        }
        bar.applyPreset("", null);
    }
}
