package com.brabeza.spv;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Runs the entry clicked in a ribbon popup list, through its list panel.
 */
class ListMouseListener extends MouseAdapter {

    final ButtonListPanel owner;

    ListMouseListener(ButtonListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        ButtonListPanel.dispatchListClick(owner, e);
    }
}
