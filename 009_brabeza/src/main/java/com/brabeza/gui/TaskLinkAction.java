package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A link of a task's notes in the notes menu: opens the address in the browser or the file's program. */
final class TaskLinkAction extends AbstractAction {

    private final String address;

    TaskLinkAction(String text, String address, String tooltip) {
        super(text);
        this.address = address;
        putValue(SHORT_DESCRIPTION, tooltip);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new LinkOpener().openLink(address, address);
    }
}
