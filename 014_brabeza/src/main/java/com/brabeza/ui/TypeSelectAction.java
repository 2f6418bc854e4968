package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.spv.HistoryBox;

/**
 * The type box of the 014 filter bar: the option picked among the type options (summary tasks, critical tasks, milestones) becomes the
 * bar's type filter (none for the first option).
 */
public class TypeSelectAction extends AbstractAction {

    final HistoryBox owner;

    public TypeSelectAction(HistoryBox owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (null != HistoryBox.currentOf(owner)) {
            String selected = (String) ((JComboBox) e.getSource()).getSelectedItem();
            LinkedList conditions = owner.typeFilter(selected);
            HistoryBox.store(owner, (String) getValue(NAME), conditions);
        }
    }
}
