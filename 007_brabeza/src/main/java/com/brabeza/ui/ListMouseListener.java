package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the item clicked in a ribbon popup list, and holds the ribbon's select mode: while
 * editing (selecting cells) is on, clicks in the views select instead of navigating.
 */
public class ListMouseListener extends MouseAdapter {

    private static boolean editable = false;

    private final ButtonListPanel owner;

    public ListMouseListener(ButtonListPanel owner) {
        this.owner = owner;
    }

    public static void setEditable(boolean flag) {
        editable = flag;
    }

    public static boolean isEditable() {
        return editable;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        ButtonListPanel.handleListClick(owner, event);
    }
}
