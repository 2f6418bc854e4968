package com.brabeza.shadow;

import com.brabeza.spv.gui.search.SearchResultsPane;

/**
 * Tells the filter bar not to log its changes while a search result link is being followed (the
 * main filter bar's condition at the same place).
 */
public class Trial {

    private Trial() {
    }

    public static boolean isExpired() {
        return SearchResultsPane.isHandlingHyperlink();
    }
}
