/*
 * Button listener that passes every action event on to the static ViewControls.onSecond for its
 * owner; the event itself is ignored.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlsSecondListener implements ActionListener {
    final ViewControls owner;

    ControlsSecondListener(ViewControls $) {
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ViewControls.onSecond(owner);
    }

}
