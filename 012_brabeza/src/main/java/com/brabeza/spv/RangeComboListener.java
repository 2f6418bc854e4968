package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import com.brabeza.Choices;

/**
 * The type combo of the 012 version's filter bar: summary tasks (column 7), critical tasks
 * (column 189), milestones (column 11) or a range of task IDs become the type filter.
 */
class RangeComboListener implements ActionListener {

    final Flags2 owner;
    private final String anyLabel;

    RangeComboListener(Flags2 owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        String selection = (String) owner.getRangeCombo().getSelectedItem();
        LinkedList<Choices> choices = null;
        if (null == selection || selection.equals(anyLabel)) {
            choices = null;
        } else if (selection.equals(Flags2.RANGE_MONTH)) {
            choices = Choices.list(7);
        } else if (selection.equals(Flags2.RANGE_WEEK)) {
            choices = Choices.list(189);
        } else if (selection.equals(Flags2.RANGE_DAY)) {
            choices = Choices.list(11);
        } else if (selection.equals(Flags2.LEVEL_CUSTOM)) {
            choices = Choices.listRange(0, -1);
        }
        Flags2.applyColumn(owner, FilterColumn.TYPE, choices);
    }
}
