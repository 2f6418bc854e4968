package com.brabeza.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the popup menu whenever a mouse event is the
 * platform's popup trigger.
 */
final class PopupMouseListener extends MouseAdapter {
    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            RelationsPanel.showMenuFor(e);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            RelationsPanel.showMenuFor(e);
        }
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        if(e.isPopupTrigger()) {
            RelationsPanel.showMenuFor(e);
        }
    }
    
}
