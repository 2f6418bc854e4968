/*
 * Swing action that, on any event, calls the static PreferencesDialog.refreshPasswordState; the
 * event's contents are never read.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MenuAction extends AbstractAction {
    final PreferencesDialog owner;

    MenuAction(PreferencesDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PreferencesDialog.refreshPasswordState();
    }
}
