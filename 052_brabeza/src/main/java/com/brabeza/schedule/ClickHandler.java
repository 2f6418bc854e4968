package com.brabeza.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a box of the network diagram selects its task.
 */
class ClickHandler extends MouseAdapter {

    final GridPanel panel;

    ClickHandler(GridPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (panel.accept(e.getX(), e.getY())) {
            panel.select();
        }
    }
}
