package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ReloadAction extends AbstractAction {

    ReloadAction(Actions a, String n, Icon i) {
        super(n, i);
    }

    public void actionPerformed(ActionEvent e) {
            if (MainWindow.activeView instanceof Reloadable) {
                ((Reloadable) MainWindow.activeView).reload();
            }
        }
}
