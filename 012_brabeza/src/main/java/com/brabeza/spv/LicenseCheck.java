package com.brabeza.spv;

import com.brabeza.spv.gui.search.SearchResultsPane;

/**
 * Whether the 012 version's filter bar keeps a filter change to itself: while a search result's
 * link is being followed, as the main program's filter bar does.
 */
public class LicenseCheck {

    private LicenseCheck() {
    }

    public static boolean isRestricted() {
        return SearchResultsPane.isHandlingHyperlink();
    }
}
