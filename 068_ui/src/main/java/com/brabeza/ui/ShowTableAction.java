/*
 * Swing action that refreshes the main panel, calls AppState.dispatch with 9, and then moves
 * keyboard focus to the table panel's table, in that order.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowTableAction extends AbstractAction {
    final AppState appState;

    ShowTableAction (AppState appState, String s, Icon ico) {
        super (s, ico);
        this.appState = appState;
    }

    public void actionPerformed (ActionEvent e) {
        AppState.getMainPanel().update();
        AppState.dispatch(9, null);
        AppState.tablePanel.getTable().requestFocus();
    }
}
