package com.brabeza.details;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction
    extends AbstractAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        owner1.prepareLoad();
        Viewer.load(2, null);
    }

    ResetAction(Viewer viewer, String s, Icon icon)
    {
        super(s, icon);
        owner1 = viewer;
    }

    final Viewer owner1;
}
