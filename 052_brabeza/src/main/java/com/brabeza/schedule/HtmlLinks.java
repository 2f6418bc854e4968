package com.brabeza.schedule;

import java.util.Vector;

import javax.swing.text.html.HTMLDocument;

import com.brabeza.spv.gui.search.LinkDetails;
import com.brabeza.spv.gui.search.LinkExtractor;

/**
 * Finds the links of an HTML page (the main program's {@link LinkExtractor}).
 */
public class HtmlLinks extends LinkExtractor {

    /** The links of the page in the order they appear. */
    public static Vector<HighlightEntry> collectLinks(HTMLDocument document) {
        Vector<HighlightEntry> links = new Vector<HighlightEntry>();
        for (Object eachLink : buildLinkDetails(document)) {
            LinkDetails details = (LinkDetails) eachLink;
            links.add(new HighlightEntry(details.getStartPos(), details.getEndPos(), details.getText(),
                    details.getHref()));
        }
        return links;
    }
}
