/*
 * Menu action with a label and icon; performing it shows AppState's open dialog over AppState's
 * frame, whatever the event.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenFileAction extends AbstractAction {

    final MenuOwner owner;

    OpenFileAction(MenuOwner owner, String text, Icon icon) {
        super(text, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        AppState.openDialog.show(AppState.frame);
    }
}
