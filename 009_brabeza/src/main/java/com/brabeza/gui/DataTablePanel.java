package com.brabeza.gui;

import com.brabeza.Catalog;
import com.brabeza.spv.ProjectTab;

/**
 * A task grid page of the main window (the Gantt chart of one view of the file, or one of the
 * window's own pages): the 009 part's ProjectTab under the name the main window uses.
 */
public class DataTablePanel extends ProjectTab {

    public DataTablePanel(Catalog settings) {
        super(settings);
    }

    /** The table model of the grid. */
    public RecordTableModel getTableModel() {
        return getItemList();
    }

    /** The view of the file the grid shows. */
    public com.brabeza.Catalog getCatalog() {
        return getConfig();
    }

    public RecordTableModel getModel() {
        return getItemList();
    }

    /** Keeps the widths and order of the grid's columns in the preferences. */
    public void saveColumns(boolean reset) {
        saveColumnLayout(reset);
    }

    /** A linked file (subproject) has loaded into the open document: the grid takes its tasks. */
    public void setLinked(boolean linked) {
        if (linked && null != SPVFrame.getDocument()) {
            try {
                loadData(SPVFrame.getDocument());
                onChanged(true, getCurrent());
            } catch (Exception e) {
                Log.logError(e.getMessage());
            }
        }
    }
}
