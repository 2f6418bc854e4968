package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class LandscapeAction extends AbstractAction {
    final PageLayoutPanel owner;

    LandscapeAction(PageLayoutPanel panel, String s, Icon icon) {
        super(s, icon);
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (!owner.isLocked()) {
            PageLayoutPanel.setOrientation(owner, PageOrientation.LANDSCAPE);
            PageLayoutPanel.applyOrientation(owner);
            AppState.getInstance().updatePageSettings(PageLayoutPanel.getPageSettings(owner), true);
        }
    }
}
