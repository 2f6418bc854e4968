/*
 * A named menu action with an icon: it clears the main window's menu selection, then shows page 2
 * with a null second argument.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Shows the resource usage view (view 2) of all resources.
 */
class ExportAction extends AbstractAction {

    final BaseFrame owner;

    ExportAction(BaseFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseFrame.menus.clearSelection();
        BaseFrame.showPage(2, null);
    }
}
