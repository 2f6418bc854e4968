/*
 * Toolbar action that switches the owning OrientationToolBar to portrait and broadcasts the new
 * orientation through DataChangeHub.
 */
package com.brabeza.schedule;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PortraitAction
        extends AbstractAction
{
    final OrientationToolBar owner;

    PortraitAction(OrientationToolBar toolBar, String name, Icon icon)
    {
        super(name, icon);
        owner = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        // Nothing happens if the bar is already in portrait, so repeated clicks send no duplicate
        // change.
        if (owner.isLandscape()) {
            OrientationToolBar.setOrientation(owner, Orientation.PORTRAIT);

            OrientationToolBar.refreshBorders(owner);



            // The orientation is read back from the toolbar after it is set, so the hub receives
            // the stored value.
            DataChangeHub.getInstance().setOrientation(OrientationToolBar.getOrientation(owner), true);
        }
    }
}
