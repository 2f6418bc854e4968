package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.brabeza.Account;

/**
 * The mouse on the task tables of the date detail pane: the pane decides the cursor, and a click
 * on a task (in navigate mode) goes to it.
 */
public class AccessPolicy extends MouseAdapter {

    private final TableMouseClient owner;

    public AccessPolicy(TableMouseClient owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        owner.onMouseEnter(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        owner.onMouseMove(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!owner.isClickable(e) || !MainFrame.isToggleClick(e)) {
            return;
        }
        DataTable table = owner.getTable();
        int row = table.rowAtPoint(e.getPoint());
        if (row < 0) {
            return;
        }
        TaskTableModel model = owner.getModel2();
        Account task = model.rowAt(model.toModelRow(row));
        if (null != task) {
            owner.onSelection(task);
        }
    }
}
