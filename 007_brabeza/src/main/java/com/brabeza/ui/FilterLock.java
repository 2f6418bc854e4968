package com.brabeza.ui;

import com.brabeza.spv.gui.search.SearchResultsPane;

/**
 * Tells the ui versions' filter bars to keep their filter while the search results pane opens a
 * task it found (the main program's SearchResultsPane is handling a link).
 */
public class FilterLock {

    private FilterLock() {
    }

    public static boolean isLocked() {
        return SearchResultsPane.isHandlingHyperlink();
    }
}
