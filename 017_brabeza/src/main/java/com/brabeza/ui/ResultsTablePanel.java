package com.brabeza.ui;

import com.brabeza.CriteriaHelper;

/**
 * The resource table of the 017 main frame (view 1): the 007 version's view of that number
 * ({@link TableOnlyPrintSource}), loaded from the project the frame opens.
 */
public class ResultsTablePanel extends TableOnlyPrintSource implements Listener {

    public ResultsTablePanel() {
        super();
    }

    @Override
    public void load(CriteriaHelper document) throws OutOfMemoryError, Exception {
        retrieveData(document.getFile());
    }
}
