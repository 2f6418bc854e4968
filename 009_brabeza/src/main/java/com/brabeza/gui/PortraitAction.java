/*
 * Switches a print panel to portrait orientation, redraws it, and saves its settings, doing
 * nothing while the panel is not ready.
 */
package com.brabeza.gui;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PortraitAction extends AbstractAction {
    final PrintPanel panel;

    PortraitAction(PrintPanel printpanel, String s, Icon icon) {
        super(s, icon);
        panel = printpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (panel.isReady()) {
            PrintPanel.setOrientation(panel, Orientation.PORTRAIT);
            PrintPanel.refreshPanel(panel);
            // The settings are saved right after each change, with true passed to the save call.
            AppSettings2.getInstance().save(PrintPanel.getSettings(panel), true);
        }
    }
}
