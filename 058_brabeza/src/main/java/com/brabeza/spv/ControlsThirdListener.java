/*
 * Button listener that passes every action event on to the static ViewControls.onThird for its
 * owner; the event itself is ignored.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlsThirdListener implements ActionListener {
    final ViewControls owner;

    ControlsThirdListener(ViewControls $) {
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ViewControls.onThird(owner);
    }

}
