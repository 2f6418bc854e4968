package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

class PortraitAction extends AbstractAction {
    final PageView portraitView;

    PortraitAction(PageView portraitView, String name, Icon icon) {
        super(name, icon);
        this.portraitView = portraitView;
    }

    public void actionPerformed(ActionEvent event) {
        if(!portraitView.isActive())
            return;
        PageView.setOrientation(portraitView, Orientation.PORTRAIT);
        PageView.refresh(portraitView);
        ViewManager.getInstance().update(PageView.getContent(portraitView), true);
    }
}
