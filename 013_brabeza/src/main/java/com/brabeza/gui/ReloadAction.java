/*
 * Swing action that asks the active panel of SPVFrame's current view to reload, but only when that
 * panel implements Reloadable; otherwise it does nothing.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ReloadAction extends AbstractAction {

    ReloadAction(SPVFrame a, String n, Icon i) {
        super(n, i);
    }

    public void actionPerformed(ActionEvent e) {
            if (SPVFrame.currentView.getActivePanel() instanceof Reloadable) {
                ((Reloadable) SPVFrame.currentView.getActivePanel()).reload();
            }
        }
}
