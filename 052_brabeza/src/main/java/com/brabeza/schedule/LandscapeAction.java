/*
 * Swing action that switches the owning toolbar to landscape, refreshes its borders, and then
 * publishes the orientation it reads back to DataChangeHub.
 */
package com.brabeza.schedule;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class LandscapeAction extends AbstractAction {
    final OrientationToolBar owner;

    LandscapeAction(OrientationToolBar owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // When the toolbar is already landscape, the action does nothing, so no border refresh or
        // change notification is sent.
        if (!owner.isLandscape()) {
            OrientationToolBar.setOrientation(owner, Orientation.LANDSCAPE);
            OrientationToolBar.refreshBorders(owner);
            DataChangeHub.getInstance().setOrientation(OrientationToolBar.getOrientation(owner), true);
        }
    }
}
