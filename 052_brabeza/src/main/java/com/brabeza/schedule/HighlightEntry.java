package com.brabeza.schedule;

import com.brabeza.spv.gui.search.LinkDetails;

/**
 * A link of the search results page: its place in the text, its text and its address (the main
 * program's {@link LinkDetails}).
 */
public class HighlightEntry extends LinkDetails {

    public HighlightEntry(int start, int end, String text, String href) {
        super(start, end, text, href);
    }

    public int getStart() {
        return getStartPos();
    }

    public int getEnd() {
        return getEndPos();
    }

    /** The address the link leads to. */
    public String getDescription() {
        return getHref();
    }

    /** The address the link leads to (the 017 search pane's name). */
    public String getLink() {
        return getHref();
    }
}
