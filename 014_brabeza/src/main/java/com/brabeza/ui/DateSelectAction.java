package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.spv.HistoryBox;

/**
 * The date box of the 014 filter bar: the period picked (today, this week, a range asked for ...)
 * becomes the bar's date filter.
 */
public class DateSelectAction extends AbstractAction {

    final HistoryBox owner;

    public DateSelectAction(HistoryBox owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (null != HistoryBox.currentOf(owner)) {
            owner.applyPeriod((String) ((JComboBox) e.getSource()).getSelectedItem(), null);
        }
    }
}
