/*
 * An action that, when clicked while its tool bar is not in landscape, records landscape on the
 * bar, redraws the bar's borders, then hands the bar's orientation to the shared event bus.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

/**
 * The landscape button of the timeline's tool bar: lays the timeline out across the page.
 */
class LandscapeAction extends AbstractAction {

    final OrientationToolBar owner;

    LandscapeAction(OrientationToolBar owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A click while the bar is already in landscape does nothing, so no orientation event is
        // sent.
        if (!owner.isLandscape()) {
            OrientationToolBar.storeOrientation(owner, Orientation.LANDSCAPE);
            OrientationToolBar.refreshBorders(owner);
            EventBus.getInstance().setOrientation(OrientationToolBar.orientationOf(owner), true);
        }
    }
}
