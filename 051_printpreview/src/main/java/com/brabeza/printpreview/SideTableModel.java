package com.brabeza.printpreview;

import com.brabeza.FilterValues;

/**
 * The work chart beside the split table panel's table: the preview version's
 * {@link com.brabeza.preview.SideTableModel} (one column per period of the zoom level, the hours
 * of work of each row) under the names the panel calls.
 */
public class SideTableModel extends com.brabeza.preview.SideTableModel {

    public SideTableModel(GridTableModel rows) {
        super(rows);
    }

    /** Charts the project. */
    public void setRecord(FilterValues document) {
        setData(document);
    }

    /** Reads the rows again. */
    public void clearRows() {
        refresh();
    }
}
