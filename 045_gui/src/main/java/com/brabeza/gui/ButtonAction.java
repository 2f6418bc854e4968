package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that passes the main window to {@link StatusLog#record}.
 */
class ButtonAction extends AbstractAction {
    final EntryPanel owner;
    ButtonAction(EntryPanel owner, String title) {
        super(title);
        this.owner = owner;
    }
    public void actionPerformed(ActionEvent e) {
        StatusLog.record(SPVFrame.instance);
    }
}
