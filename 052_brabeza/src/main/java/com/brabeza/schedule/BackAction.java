/*
 * Swing action for the Back button. When NavigationHistory has an earlier entry, it steps back and
 * BaseFrame.reload shows that entry's pages and values again.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Goes back to the view shown before the current one.
 */
class BackAction extends AbstractAction {

    final BaseFrame owner;

    BackAction(BaseFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (NavigationHistory.canGoBack()) {
            BaseFrame.reload(NavigationHistory.back());
        }
    }
}
