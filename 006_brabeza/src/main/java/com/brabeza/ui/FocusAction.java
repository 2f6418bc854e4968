/*
 * Refreshes the shared menus, switches the main frame to view 9, and then requests keyboard focus
 * for the stats view's focus target, in that order.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FocusAction extends AbstractAction {

    final MainFrame owner;

    FocusAction(MainFrame owner, String string, Icon icon) {
        super(string, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.getMenus().refresh();
        MainFrame.showView(9, null);
        MainFrame.statsView.getFocusTarget().requestFocus();
    }
}
