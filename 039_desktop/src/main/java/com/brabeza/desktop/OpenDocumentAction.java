package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A menu entry that opens a document attached to a task with the program the system opens it with.
 */
public class OpenDocumentAction extends AbstractAction {

    final String path;

    public OpenDocumentAction(String name, String path, String description) {
        super(name);
        this.path = path;
        putValue(SHORT_DESCRIPTION, description);
    }

    public void actionPerformed(ActionEvent event) {
        AppSupport.openWithSystemHandler(path);
    }
}
