/*
 * Swing action that, when triggered, refreshes the window returned by AppState.getWindow() and
 * then sets AppState to mode 1 with a null argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction4 extends AbstractAction
{
    final AppState owner;

    RefreshAction4(AppState appstate, String s, Icon icon)
    {
        super(s, icon);
        owner = appstate;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        AppState.getWindow().refresh();
        AppState.setMode(1, null);
    }
}
