/*
 * Button listener that passes every action event on to the static ViewControls.onForward for its
 * owner; the event itself is ignored.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlsForwardListener implements ActionListener {
    final ViewControls owner;

    ControlsForwardListener(ViewControls $) {
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ViewControls.onForward(owner);
    }

}
