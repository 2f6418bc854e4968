/*
 * Swing action that prepares its viewer for a load and then asks Viewer to load the resource usage
 * view, passing null as the second argument; prepareLoad always runs first.
 */
package com.brabeza.details;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.SPVFrame;

class ResetAction
    extends AbstractAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        owner1.prepareLoad();
        Viewer.load(SPVFrame.VIEW_RESOURCE_USAGE, null);
    }

    ResetAction(Viewer viewer, String s, Icon icon)
    {
        super(s, icon);
        owner1 = viewer;
    }

    final Viewer owner1;
}
