package com.brabeza.details;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.brabeza.spv.SPVFrame;

/**
 * Navigation from the detail panel's tables: a click in navigation mode opens the resource (table
 * 0) or selects the predecessor (other tables); the hand cursor shows where that is possible.
 */
class MouseHandler extends MouseAdapter {

    final int table;

    MouseHandler(int table) {
        this.table = table;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!SPVFrame.isNavModeEnabled(e)) {
            return;
        }
        if (0 == table) {
            DetailPanel.onPagesClick(e);
        } else {
            DetailPanel.onEntriesClick(e);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (SPVFrame.isNavModeEnabled(e)) {
            SPVFrame.setHandCursor();
        } else {
            SPVFrame.setDefaultCursor(true);
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        SPVFrame.setDefaultCursor(true);
    }
}
