/*
 * Swing action that, when triggered, passes the current application state from
 * AppState.getCurrent() to the static Viewer.apply method.
 */
package com.brabeza.details;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ApplyAction extends AbstractAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        Viewer.apply(AppState.getCurrent());
    }

    ApplyAction(Viewer viewer, String s, Icon icon)
    {
        super(s, icon);
        owner1 = viewer;
    }

    final Viewer owner1;
}
