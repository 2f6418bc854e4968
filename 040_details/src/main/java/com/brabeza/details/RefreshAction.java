package com.brabeza.details;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction
    extends AbstractAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        owner1.prepareLoad();
        Viewer.load(3, null);
    }

    RefreshAction(Viewer viewer, String s, Icon icon)
    {
        super(s, icon);
        owner1 = viewer;
    }

    final Viewer owner1;
}
