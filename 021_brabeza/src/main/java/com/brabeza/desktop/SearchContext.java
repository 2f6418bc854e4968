package com.brabeza.desktop;

import com.brabeza.ActiveDocument;
import com.brabeza.steelj.SearchManager;

/**
 * What the 021 version's search searches: the open document and its search.
 */
public class SearchContext {

    private final ActiveDocument document;

    public SearchContext(ActiveDocument document) {
        this.document = document;
    }

    public ActiveDocument getDocument() {
        return document;
    }

    /** The search of the document's tasks and resources. */
    public SearchManager getScope() {
        return document.getSearchManager();
    }
}
