package com.brabeza.ui;

/**
 * A link of a result page: its target (the href) and where its text is in the document.
 */
public class NavEntry {

    private final String description;
    private final int start;
    private final int end;

    public NavEntry(String description, int start, int end) {
        this.description = description;
        this.start = start;
        this.end = end;
    }

    /** The target of the link. */
    public String getDescription() {
        return description;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
