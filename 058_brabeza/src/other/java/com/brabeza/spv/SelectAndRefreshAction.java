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
        SPVFrame.getToggleButton(frame).setSelected(true);
        SPVFrame.getViewManager().clear();
        SPVFrame.showView(11, null);
    }

    final SPVFrame frame;

}
