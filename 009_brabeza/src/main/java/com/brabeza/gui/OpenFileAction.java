/*
 * Action bound to one file path: it deactivates the current page, records the path, validates it,
 * then loads the file, so loading runs against the new path.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenFileAction extends AbstractAction {
    final String path;
    final ActionHost owner;

    OpenFileAction(ActionHost owner, String label, Icon icon, String path) {
        super(label, icon);
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        SPVFrame.deactivateCurrentPage();
        SPVFrame.setFilePath(path);
        SPVFrame.instance.validateFilePath(path);
        SPVFrame.instance.loadCurrentFile();
    }
}
