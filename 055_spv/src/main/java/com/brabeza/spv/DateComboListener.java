package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date combo of the 055 version's filter bar: the range of the entry chosen, taken around
 * today, becomes the date filter.
 */
class DateComboListener implements ActionListener {

    final DateFilterBar owner;
    private final String anyLabel;
    /** The 012 version's filter bar, when the combo is one of its (owner is then null). */
    private final Flags2 flags;

    DateComboListener(DateFilterBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
        this.flags = null;
    }

    /** The date combo of the 012 version's filter bar. */
    DateComboListener(Flags2 flags, String anyLabel) {
        this.owner = null;
        this.anyLabel = anyLabel;
        this.flags = flags;
    }

    public void actionPerformed(ActionEvent e) {
        if (null != flags) {
            flags.applyDateRange("", null);
            return;
        }
        owner.applyDateSelection("", null);
    }
}
