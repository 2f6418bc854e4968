/*
 * Builds a list of history entries from the links that LinkExtractor reports for an HTML document.
 * Each entry copies the link's positions, text and address.
 */
package com.brabeza.viewer;

import java.util.Vector;

import javax.swing.text.html.HTMLDocument;

import com.brabeza.spv.gui.search.LinkDetails;
import com.brabeza.spv.gui.search.LinkExtractor;

/**
 * Finds the links of the search results page (the program's {@link LinkExtractor}).
 */
public class LinkScanner {

    private LinkScanner() {
    }

    public static Vector<HistoryEntry> scan(HTMLDocument document) {
        Vector<HistoryEntry> entries = new Vector<HistoryEntry>();
        for (Object found : LinkExtractor.buildLinkDetails(document)) {
            // The extractor's result is iterated as plain objects, so each element is cast to
            // LinkDetails; an element of another type would throw ClassCastException.
            LinkDetails link = (LinkDetails) found;
            entries.add(new HistoryEntry(link.getStartPos(), link.getEndPos(), link.getText(), link.getHref()));
        }
        return entries;
    }
}
