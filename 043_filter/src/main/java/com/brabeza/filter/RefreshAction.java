/*
 * A Swing action whose caption and icon come from its constructor and which, when fired, calls
 * refresh on the owning MainWindow.
 */
package com.brabeza.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction extends AbstractAction {
        final MainWindow owner;

        RefreshAction(MainWindow owner, String caption, Icon icon) {
            super(caption, icon);
            this.owner = owner;
        }

        public void actionPerformed(ActionEvent evt) {
            owner.refresh();
        }
    }
