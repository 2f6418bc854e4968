package com.brabeza.app;

import java.util.Vector;

import com.brabeza.DateContext;
import com.brabeza.Row;

/**
 * The rows chosen in a selection panel for the timeline, and the row last clicked.
 */
public class SelectionSettings {

    final Vector<Row> selectedRows = new Vector<Row>();
    private Row activeRow = null;
    private SelectionPanel view = null;

    void setView(SelectionPanel panel) {
        view = panel;
    }

    public SelectionPanel getView() {
        return view;
    }

    public void setActiveRow(Row row) {
        activeRow = row;
    }

    public Row getActiveRow() {
        return activeRow;
    }

    /** Puts the chosen rows in the order of the project. */
    public void updateRows() {
        DateContext document = MainWindow.getDateContext();
        if (null == document) {
            return;
        }
        Vector<Row> ordered = new Vector<Row>();
        for (Row row : document.getRows()) {
            if (selectedRows.contains(row)) {
                ordered.add(row);
            }
        }
        selectedRows.clear();
        selectedRows.addAll(ordered);
    }

    /** Shows the chosen rows on the timeline and stores them. */
    public void fireChanged() {
        TimelineStore.getInstance().setSelectedRows(selectedRows, true);
    }
}
