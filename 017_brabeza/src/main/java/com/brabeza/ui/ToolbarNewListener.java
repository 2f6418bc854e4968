package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button of the 017 ribbon's file panel ({@link RibbonToolbar}): opens a project file.
 */
class ToolbarNewListener implements ActionListener {

    final RibbonToolbar toolbar;

    ToolbarNewListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonToolbar.dispatchIgnore(toolbar, e);
    }
}
