/*
 * Swing action with a text label that calls ActionHandler.perform whenever it fires.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShortcutAction extends AbstractAction {

    ShortcutAction(String s) {
        super(s);
    }

    public void actionPerformed(ActionEvent ae) {
        ActionHandler.perform();
    }
}
