/*
 * Toolbar action that, when fired, passes ServerConfig.currentPath() to normalizePath on the
 * shared MainFrame instance.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenAction2 extends AbstractAction {
    final ToolbarOwner owner;

    OpenAction2(ToolbarOwner toolbarOwner, String name, Icon icon) {
        super(name, icon);
        this.owner = toolbarOwner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        MainFrame.instance.normalizePath(ServerConfig.currentPath());
    }
}
