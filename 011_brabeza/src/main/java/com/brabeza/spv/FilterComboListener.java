package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The detail box of the 011 ribbon's tool bar ({@link ToolbarModel}): switches the tables of the task detail pane.
 */
public class FilterComboListener implements ActionListener {

    final ToolbarModel owner;

    public FilterComboListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessPredecessorChanged(owner, e);
    }
}
