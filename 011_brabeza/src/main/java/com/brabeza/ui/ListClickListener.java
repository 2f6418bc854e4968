package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Runs the entry clicked in a 011 ribbon popup list.
 */
public class ListClickListener extends MouseAdapter {

    private final ItemListPanel owner;

    public ListClickListener(ItemListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        ItemListPanel.dispatchMouse(owner, event);
    }
}
