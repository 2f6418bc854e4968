/*
 * Switches to portrait orientation when its button is pressed, in one of two modes fixed by the
 * constructor used. With a timeline tool bar, it notifies the tool bar and then ViewManager with
 * the orientation itself. With a page view, it acts only while that view is active and passes the
 * page content to ViewManager.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

class PortraitAction extends AbstractAction {
    final PageView portraitView;
    /** The 017 timeline tool bar, when the button stands in that one. */
    final com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener toolBar;

    PortraitAction(PageView portraitView, String name, Icon icon) {
        super(name, icon);
        this.portraitView = portraitView;
        this.toolBar = null;
    }

    /** The portrait button of the 017 timeline tool bar. */
    PortraitAction(com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener toolBar, String name, Icon icon) {
        super(name, icon);
        this.portraitView = null;
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent event) {
        if (null != toolBar) {
            toolBar.orientationChanged(Orientation.PORTRAIT);
            ViewManager.getInstance().update(Orientation.PORTRAIT, true);
            return;
        }
        if(!portraitView.isActive())
            return;
        // The orientation is set first, so the refresh and the ViewManager update both run after
        // the change.
        PageView.setOrientation(portraitView, Orientation.PORTRAIT);
        PageView.refresh(portraitView);
        ViewManager.getInstance().update(PageView.getContent(portraitView), true);
    }
}
