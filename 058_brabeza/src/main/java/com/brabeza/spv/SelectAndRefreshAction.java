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
        SPVFrame.navigate(11, null);
    }

    final SPVFrame frame;

}
