/*
 * Action that refreshes whichever view AppContext.currentView points to. A ViewPanel is refreshed
 * directly. The primary view is refreshed and, unless Strings.flowFlag is set, ends the method
 * there. The secondary view is checked last.
 */
package com.brabeza.valuation;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction extends AbstractAction {
    RefreshAction(Owner2 owner, String n, Icon icon) {
        super(n, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (AppContext.currentView instanceof ViewPanel) {
            ((ViewPanel) AppContext.currentView).refresh();
        }
        if (AppContext.currentView == AppContext.primaryView) {
            AppContext.primaryView.refresh();
            if (!Strings.flowFlag) {
                return;
            }
        }
        if (AppContext.currentView == AppContext.secondaryView) {
            AppContext.secondaryView.refresh();
        }
    }

    final Owner2 owner;
}
