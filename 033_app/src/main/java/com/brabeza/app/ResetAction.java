/*
 * Swing action, shown with a name and an icon, that resets the main window's controller and then
 * switches the window to mode 3.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction
        extends AbstractAction {

    final MainWindow owner;

    ResetAction(MainWindow owner, String name, Icon icon){
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainWindow.getController().reset();
        MainWindow.setMode(3, null);
    }
}
