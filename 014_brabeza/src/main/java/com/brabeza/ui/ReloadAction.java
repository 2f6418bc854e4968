/*
 * Swing toolbar action that, when triggered, asks the AppState it was built with to reload; the
 * toolbar passed in is kept in a field.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JToolBar;

class ReloadAction extends AbstractAction
{
    final AppState owner;
    final JToolBar menu;

    ReloadAction(JToolBar toolbar, String s, Icon icon, AppState appstate)
    {
        super(s, icon);
        menu = toolbar;
        owner = appstate;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        owner.reload();
    }
}
