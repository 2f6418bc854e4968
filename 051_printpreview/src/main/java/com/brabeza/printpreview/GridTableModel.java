package com.brabeza.printpreview;

import java.util.Vector;

import com.brabeza.FilterValues;
import com.brabeza.preview.ResultTableModel;

/**
 * The table of the split table panel ({@link SplitTablePanel}): each resource of the project
 * followed by its assignments, with the name and the hours of work (the preview version's
 * {@link ResultTableModel}). The static mode is the flow switch of the panel (0 in normal runs).
 */
public class GridTableModel extends ResultTableModel {

    public static int mode = 0;

    /** Shows the project: the given rows (resources and assignments), or all of them for null. */
    public void setRecord(FilterValues document, Vector rows) {
        setData(document, rows);
    }
}
