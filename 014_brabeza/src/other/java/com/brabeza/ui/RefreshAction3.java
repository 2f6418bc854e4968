/*
 * Swing action that refreshes the shared AppState instance when fired, then calls
 * AppState.notifyChange with code 8 and a null argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction3 extends AbstractAction {
    final AppState owner;

    RefreshAction3(AppState state, String text, Icon icon) {
        super(text, icon);
        this.owner = state;
    }

    public void actionPerformed(ActionEvent event) {
        AppState.getInstance().refresh();
        AppState.notifyChange(8, null);
    }
}
