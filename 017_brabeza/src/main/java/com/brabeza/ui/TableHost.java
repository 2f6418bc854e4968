package com.brabeza.ui;

import com.brabeza.CriteriaHelper;
import com.brabeza.Data;

/**
 * The task usage view of the 017 main frame (view 3): the 007 version's view of that number
 * ({@link MapView}), loaded from the project the frame opens.
 */
public class TableHost extends MapView implements Listener {

    public TableHost() {
        super();
    }

    @Override
    public void load(CriteriaHelper document) throws OutOfMemoryError, Exception {
        refresh(new Data(document.getFile()));
    }
}
