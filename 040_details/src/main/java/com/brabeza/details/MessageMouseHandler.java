package com.brabeza.details;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The popup of the detail panel's notes: the linked files of the notes, offered on the popup
 * trigger (which platforms report on press, release or click).
 */
class MessageMouseHandler extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            DetailPanel.onContextMenu(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            DetailPanel.onContextMenu(e);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.isPopupTrigger()) {
            DetailPanel.onContextMenu(e);
        }
    }
}
