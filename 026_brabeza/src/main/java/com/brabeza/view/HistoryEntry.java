package com.brabeza.view;

/** A link of the search results pane: where it is in the text and the link's target. */
public class HistoryEntry {

    private final int start;
    private final int end;
    private final String description;

    public HistoryEntry(int start, int end, String description) {
        this.start = start;
        this.end = end;
        this.description = description;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /** The link's target, which the pane acts on. */
    public String getDescription() {
        return description;
    }
}
