package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The top button of the 017 ribbon's drop-down list ({@link RibbonPanel2}): closes the list.
 */
class ClearListener implements ActionListener {

    final RibbonPanel2 panel;

    ClearListener(RibbonPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel2.releaseFocusFor(panel, e);
    }
}
