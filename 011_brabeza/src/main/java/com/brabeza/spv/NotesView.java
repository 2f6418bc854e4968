package com.brabeza.spv;

import com.brabeza.spv.gui.search.SearchResultsView;
import com.brabeza.ui.UiEvent;

/**
 * The search results of the 011 main frame (view 7): the main program's
 * {@link SearchResultsView}.
 */
public class NotesView extends SearchResultsView implements UiEvent {

    public NotesView() {
        super();
    }

    /** Shows the results of a search. */
    public void showNotes(NoteSet results) {
        if (results != null) {
            searchPerformed(results);
        }
    }
}
