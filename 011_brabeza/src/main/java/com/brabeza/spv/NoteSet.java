package com.brabeza.spv;

import java.util.Vector;

import com.brabeza.steelj.SearchResult;
import com.brabeza.spv.gui.search.SearchResultsInfo;

/**
 * The results of a search the 011 main frame shows in its search view (view 7): the main
 * program's {@link SearchResultsInfo}.
 */
public class NoteSet extends SearchResultsInfo {

    public NoteSet(Vector<SearchResult> results) {
        super(results, -1, -1);
    }

    public NoteSet(Vector<SearchResult> results, int category, int customColumn, int page) {
        super(results, category, customColumn, page);
    }
}
