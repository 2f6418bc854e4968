package com.brabeza.datefmt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a box of the datefmt version's diagram, inside the drawn shape, selects its task.
 */
class PanelMouseHandler extends MouseAdapter {

    final SelectablePanel panel;

    PanelMouseHandler(SelectablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (panel.acceptsClick(e.getX(), e.getY())) {
            panel.selectItem();
        }
    }
}
