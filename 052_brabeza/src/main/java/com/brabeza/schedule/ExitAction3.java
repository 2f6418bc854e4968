/*
 * Swing action that calls MainFrame3.deactivateCurrentPage and then ends the JVM with status 0;
 * the call comes first because exit does not return.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExitAction3 extends AbstractAction {
    final ItemModel owner;

    ExitAction3(ItemModel owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        MainFrame3.deactivateCurrentPage();
        System.exit(0);
    }
}
