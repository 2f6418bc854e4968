/*
 * Swing action that refreshes whichever view the shared view manager is showing: a Config view,
 * the primary view or the secondary view.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction extends AbstractAction {
    final MainView owner;

    RefreshAction(MainView view, String name, Icon icon) {
        super(name, icon);
        this.owner = view;
    }

    public void actionPerformed(ActionEvent e) {
        if (SPVFrame.viewManager.getCurrentView() instanceof Config) {
            ((Config) SPVFrame.viewManager.getCurrentView()).refresh();
        }
        // The current view is read again before each test; when Messages.enabled is false, the
        // return after a primary refresh skips the secondary-view test.
        if (SPVFrame.viewManager.getCurrentView() == SPVFrame.primaryView) {
            SPVFrame.primaryView.refresh();
            if (!Messages.enabled) return;
        }
        if (SPVFrame.viewManager.getCurrentView() == SPVFrame.secondaryView) {
            SPVFrame.secondaryView.refresh();
        }
    }
}
