package com.brabeza.desktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The clear button of the task list view: empties the list.
 */
public class ClearListener implements ActionListener {

    final TablePanel2 owner;

    public ClearListener(TablePanel2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.getTable().clear();
    }
}
