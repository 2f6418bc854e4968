package com.brabeza.viewer;

import com.brabeza.spv.gui.search.LinkDetails;

/**
 * A link of the search results page: its position in the text, its text and its address (the
 * program's {@link LinkDetails}).
 */
public class HistoryEntry extends LinkDetails {

    public HistoryEntry(int start, int end, String text, String href) {
        super(start, end, text, href);
    }

    public int getStart() {
        return getStartPos();
    }

    public int getEnd() {
        return getEndPos();
    }

    /** The address of the link. */
    public String getTarget() {
        return getHref();
    }
}
