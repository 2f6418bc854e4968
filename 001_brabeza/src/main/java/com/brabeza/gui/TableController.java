/*
 * Contract for a table's controller: hit tests on mouse events for handles, rows and cells, a
 * callback when an account is selected, access to the row model and table view, and setting one
 * row's selection state.
 */
package com.brabeza.gui;

import java.awt.event.MouseEvent;

import com.brabeza.Account;

public interface TableController {
    public boolean isHandleHit(MouseEvent e);

    public void onEventSelected(Account account);

    public ItemTableModel getRowModel();

    public RecordTable getTableView();

    public boolean isRowHit(MouseEvent e);

    public boolean isCellHit(MouseEvent e);

    void setRowSelected(Integer row, boolean selected);
}
