package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the third recent file from the file menu panel.
 */
class ThirdItemButtonListener implements ActionListener {

    private final ActionController owner;

    ThirdItemButtonListener(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionController.accessInvokeItem2(owner, e);
    }
}
