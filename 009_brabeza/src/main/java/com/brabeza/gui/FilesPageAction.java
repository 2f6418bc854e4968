package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The ribbon's entry for the main window's files page: shows that task grid.
 */
class FilesPageAction extends AbstractAction {

    final SPVFrame frame;
    final String pageName;

    FilesPageAction(SPVFrame frame, String label, Icon icon, String pageName) {
        super(label, icon);
        this.frame = frame;
        this.pageName = pageName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SPVFrame.menuManager.collapse();
        SPVFrame.switchView(0, new FilterSpec(pageName, pageName));
    }
}
