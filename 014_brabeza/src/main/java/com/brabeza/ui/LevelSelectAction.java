package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.spv.HistoryBox;

/**
 * The level box of the 014 filter bar: the option picked among the outline levels becomes the
 * bar's level filter (none for the first option).
 */
public class LevelSelectAction extends AbstractAction {

    final HistoryBox owner;

    public LevelSelectAction(HistoryBox owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (null != HistoryBox.currentOf(owner)) {
            String selected = (String) ((JComboBox) e.getSource()).getSelectedItem();
            LinkedList conditions = owner.levelFilter(selected);
            HistoryBox.store(owner, (String) getValue(NAME), conditions);
        }
    }
}
