package com.brabeza.datefmt;

import com.brabeza.spv.gui.search.SearchResultsPane;

/**
 * Whether the datefmt version's filter bar keeps a filter change to itself: while a search
 * result's link is being followed, as the main program's filter bar does.
 */
public class Permissions {

    private Permissions() {
    }

    public static boolean isLocked() {
        return SearchResultsPane.isHandlingHyperlink();
    }
}
