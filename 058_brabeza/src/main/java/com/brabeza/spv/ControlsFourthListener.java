/*
 * Button listener that passes every action event on to the static ViewControls.onFourth for its
 * owner; the event itself is ignored.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlsFourthListener implements ActionListener {
    final ViewControls owner;

    ControlsFourthListener(ViewControls $) {
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ViewControls.onFourth(owner);
    }

}
