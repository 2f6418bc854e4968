package com.brabeza.filter;

import java.util.Vector;

import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SteelJDateOrder;
import com.brabeza.steelj.SteelJFile;

/**
 * The search of the filter version's window: the main program's {@link SearchManager} of the open
 * document, reading dates typed in the search text day first or month first.
 */
public class SearchEngine {

    private final SearchManager manager;
    private final SteelJFile document;

    public SearchEngine(SearchManager manager, SteelJFile document) {
        this.manager = manager;
        this.document = document;
    }

    /**
     * The results for the words of the text; kind limits them (0 all, 1 resources, 2 tasks, 3
     * notes, 4 dates), daysFirst reads dates day first.
     */
    public Vector search(String text, int kind, boolean daysFirst) {
        return manager.search(text, kind, daysFirst ? SteelJDateOrder.DMY : SteelJDateOrder.MDY, document);
    }
}
