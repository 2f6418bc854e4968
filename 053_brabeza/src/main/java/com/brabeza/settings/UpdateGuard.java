package com.brabeza.settings;

import com.brabeza.spv.gui.search.SearchResultsPane;

/**
 * Tells the filter bar not to log its changes while a search result link is being followed.
 */
public class UpdateGuard {

    private UpdateGuard() {
    }

    public static boolean isSuspended() {
        return SearchResultsPane.isHandlingHyperlink();
    }
}
