package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.spv.HistoryBox;

/**
 * The status box of the 014 filter bar: the option picked among the status options (incomplete, complete, cost above an amount, over budget, not started, work over budget, overdue) becomes the
 * bar's status filter (none for the first option).
 */
public class StatusSelectAction extends AbstractAction {

    final HistoryBox owner;

    public StatusSelectAction(HistoryBox owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (null != HistoryBox.currentOf(owner)) {
            String selected = (String) ((JComboBox) e.getSource()).getSelectedItem();
            LinkedList conditions = owner.statusFilter(selected);
            HistoryBox.store(owner, (String) getValue(NAME), conditions);
        }
    }
}
