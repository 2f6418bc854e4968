/*
 * Switches the print panel to landscape orientation, redraws the panel and saves the resulting
 * print settings through AppSettings2.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

class LandscapeAction extends AbstractAction {
    final PrintPanel owner;

    LandscapeAction(PrintPanel panel, String s, Icon icon) {
        super(s, icon);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // Nothing happens until the panel reports it is ready. Only then are the orientation
        // changed and the settings saved, in that order.
        if (owner.isReady()) {
            PrintPanel.setOrientation(owner, Orientation.LANDSCAPE);
            PrintPanel.refreshPanel(owner);
            AppSettings2.getInstance().save(PrintPanel.getSettings(owner), true);
        }
    }
}
