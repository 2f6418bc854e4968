/*
 * Opens one fixed JPopupMenu at the mouse position whenever a press or release is the platform's
 * popup trigger. Both events are checked because platforms differ on which of the two triggers.
 */
package com.brabeza.spv.activation;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the given popup menu where the platform's popup trigger happens
 */
public class PopupListener extends MouseAdapter {
    private final JPopupMenu popup;

    public PopupListener(JPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        maybeShowPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        maybeShowPopup(e);
    }

    private void maybeShowPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
