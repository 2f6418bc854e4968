package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of the content view that removes every entry of its list.
 */
class ClearAllListener implements ActionListener {

    final ContentPanel owner;

    ClearAllListener(ContentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.getTable().clear();
    }
}
