package com.brabeza.printpreview;

import java.util.List;
import java.util.Vector;

/**
 * The tasks a timeline task selection lists, with the check box state of each, and the tasks that
 * are checked (as the main program's TimelineTaskSelectionDialog keeps them).
 */
public class SearchResults {

    /** The check box state of each task, in the order of the list. */
    Boolean[] selected;

    private final List<Callback> records;
    private final Vector<Callback> selection = new Vector<Callback>();

    /** The tasks listed; none checked. */
    public SearchResults(List<Callback> records) {
        this.records = records;
        selected = new Boolean[records.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = Boolean.FALSE;
        }
    }

    static List<Callback> getRecords(SearchResults owner) {
        return owner.records;
    }

    /** The tasks checked when the selection was last built. */
    static Vector<Callback> getSelection(SearchResults owner) {
        return owner.selection;
    }

    /** Builds the selection again: the tasks whose box is checked. */
    static void applySelection(SearchResults owner, Vector<Callback> selection) {
        selection.clear();
        for (int i = 0; i < owner.records.size(); i++) {
            if (Boolean.TRUE.equals(owner.selected[i])) {
                selection.add(owner.records.get(i));
            }
        }
    }
}
