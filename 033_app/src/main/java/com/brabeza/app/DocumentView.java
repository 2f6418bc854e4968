package com.brabeza.app;

import javax.swing.JComponent;

/**
 * A grid view of the open project in the app version's window: its table model, the renderer of
 * its column headers and its drawing area.
 */
public interface DocumentView {

    RecordTableModel getTable();

    /** Marks the view as changed, so it is laid out again when painted. */
    void setChanged(boolean changed);

    ColumnHeaderRenderer getRenderer();

    JComponent getCanvas();
}
