package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Shows the page of this name (the ribbon's entry for the page of recent tasks).
 */
class ShowPanelAction extends AbstractAction {

    final BaseFrame owner;
    final String pageName;

    ShowPanelAction(BaseFrame owner, String text, Icon icon, String pageName) {
        super(text, icon);
        this.owner = owner;
        this.pageName = pageName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseFrame.menus.clearSelection();
        BaseFrame.showPage(0, new ViewState(pageName, pageName));
    }
}
