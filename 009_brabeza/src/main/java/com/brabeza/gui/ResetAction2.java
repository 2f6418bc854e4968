/*
 * Swing action that calls the static ActionHost.reset on every trigger, whatever the event or the
 * host stored in handler.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction2 extends AbstractAction {

    final ActionHost handler;

    ResetAction2(ActionHost host, String name, Icon icon) {
        super(name, icon);
        handler = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionHost.reset();
    }
}
