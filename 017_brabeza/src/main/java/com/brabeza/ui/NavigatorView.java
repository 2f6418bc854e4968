package com.brabeza.ui;

import com.brabeza.CriteriaHelper;

/**
 * The navigator of the 017 main frame (view 11): the 007 version's view of that number
 * ({@link FontFactory}), loaded from the project the frame opens.
 */
public class NavigatorView extends FontFactory implements Listener {

    public NavigatorView() {
        super();
    }

    @Override
    public void load(CriteriaHelper document) throws OutOfMemoryError, Exception {
        fileLoaded(document.getFile());
    }
}
