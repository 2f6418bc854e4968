package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.CriteriaHelper;

/**
 * The resource usage view of the 017 main frame (view 2, also shown below another view): the 007
 * version's view of that number ({@link UsageSplitView}), showing every resource or only those
 * of a selection.
 */
public class TableHost2 extends UsageSplitView implements Listener {

    private final SelectionState state = new SelectionState();

    public TableHost2() {
        super();
    }

    /** Whether the view is shown as the main view or below another one. */
    public SelectionState getState() {
        return state;
    }

    /** Shows only the resources with the given ids. */
    public void setSelection(Vector ids) {
        setRows(ids);
    }

    /** Shows every resource again. */
    public void clearSelection() {
        clearRows();
    }

    @Override
    public void load(CriteriaHelper document) throws OutOfMemoryError, Exception {
        retrieveData(document.getFile());
    }
}
