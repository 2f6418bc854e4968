/*
 * Listener that sets its owner's mode to 0 on every action event.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetModeListener implements ActionListener {
    final ViewControls owner;

    SetModeListener(ViewControls $) {
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        owner.setMode(0);
    }

}
