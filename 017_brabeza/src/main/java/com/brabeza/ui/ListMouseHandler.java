package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click in the 017 ribbon's drop-down list ({@link RibbonPanel2}) runs the command of the entry
 * clicked.
 */
class ListMouseHandler extends MouseAdapter {

    final RibbonPanel2 panel;

    ListMouseHandler(RibbonPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        RibbonPanel2.invokeSelectedFor(panel, e);
    }
}
