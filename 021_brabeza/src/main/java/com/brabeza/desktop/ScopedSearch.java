package com.brabeza.desktop;

import java.util.Vector;

import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SteelJDateOrder;

/**
 * The search of the 021 version's search bar: the main program's {@link SearchManager} with the
 * date order given by its number.
 */
public class ScopedSearch {

    private final SearchManager manager;

    public ScopedSearch(SearchManager manager) {
        this.manager = manager;
    }

    /**
     * Searches the text (type: 0 all, 1 resources, 2 tasks, 3 notes, 4 dates); a text read as a date
     * is read in the date order of the number (SteelJDateOrder's ordinal).
     */
    public Vector search(String text, int type, int dateOrder, SearchContext context) {
        return manager.search(text, type, SteelJDateOrder.values()[dateOrder], context.getDocument());
    }
}
