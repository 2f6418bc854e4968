package com.brabeza.picker;

import java.util.Vector;

import com.brabeza.DateOrder;
import com.brabeza.Searcher;
import com.brabeza.steelj.SteelJFile;

/**
 * The search of the picker version's window: the root {@link Searcher} (the search manager of
 * the open file), with dates in the text read day first or month first.
 */
public class SearchEngine extends Searcher {

    /** The search results for the text in the scope (0 all, 1 resources, 2 tasks, 3 notes, 4 dates). */
    public Vector search(String queryString, int mode, boolean dayFirst, SteelJFile file) {
        return search(queryString, mode, dayFirst ? DateOrder.DMY : DateOrder.MDY, file);
    }
}
