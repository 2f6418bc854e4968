/*
 * Toolbar action that selects the timeline button, updates the menu text and then switches the
 * frame to the timeline view.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SelectAndRefreshAction extends AbstractAction {
    SelectAndRefreshAction(SPVFrame $, String content, Icon icon) {
        super(content, icon);
        this.frame = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        frame.btnTimelineView.setSelected(true);
        SPVFrame.getFrameMenu().setMenuText();
        SPVFrame.navigate(SPVFrame.VIEW_TIMELINE, null);
    }

    final SPVFrame frame;

}
