package com.brabeza.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the view clicked in the More Views menu.
 */
class ListClickHandler extends MouseAdapter {

    final ActionListPanel owner;

    ListClickHandler(ActionListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        ActionListPanel.handleMouseClick(owner, e);
    }
}
