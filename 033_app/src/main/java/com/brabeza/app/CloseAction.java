package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

// action that cleans up the controller and fires application action 1
class CloseAction extends AbstractAction {
    /**
     * Instantiates a new Close action.
     *
     * @param appState the application state
     * @param s      the s
     * @param icon   the icon
     */
    CloseAction(AppState appState, String s, Icon icon) {
        super(s, icon);
        this.appState = appState;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppState.getController().cleanup();
        AppState.fireAction(1, null);
    }

    // members
    final AppState appState;
} //end of file
