package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on a table view and its header: the popup menu, and in navigate mode a click on a
 * row opens the task detail pane.
 */
public class TableMouseListener extends MouseAdapter {

    private final TableView owner;

    public TableMouseListener(TableView owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            owner.showPopup(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            owner.showPopup(e);
            return;
        }
        owner.onMouseRelease(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        owner.onMouseExit(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getSource() != owner.getTable() || !MainFrame.isToggleClick(e)) {
            return;
        }
        int row = owner.getTable().rowAtPoint(e.getPoint());
        if (row >= 0) {
            owner.getModel().setCurrentIndex(owner.getModel().toModelRow(row));
            MainFrame.showView(5, new TextView(owner, row));
        }
    }
}
