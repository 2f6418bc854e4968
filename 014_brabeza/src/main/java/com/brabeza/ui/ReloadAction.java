package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ReloadAction extends AbstractAction
{
    final AppState owner;
    final Toolbar menu;

    ReloadAction(Toolbar toolbar, String s, Icon icon, AppState appstate)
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
