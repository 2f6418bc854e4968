package com.brabeza.printpreview;

import com.brabeza.spv.gui.search.SearchResultsPane;

/**
 * Whether the views keep their filter bars' changes to themselves: while a search link is being
 * followed (the state of the main program's search results).
 */
public class ConfigState {

    private ConfigState() {
    }

    public static boolean isSuspended() {
        return SearchResultsPane.isHandlingHyperlink();
    }
}
