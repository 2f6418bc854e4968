package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): opens the preferences.
 */
class ToolbarZoomListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarZoomListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchZoom(toolbar, e);
    }
}
