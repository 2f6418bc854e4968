/*
 * Walks an HTML document's anchor elements and turns each one that has an href into a HistoryEntry
 * holding its text offsets and target.
 */
package com.brabeza.view;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/** Collects the links of an HTML document in the order they appear. */
public final class HtmlLinks {

    private HtmlLinks() {
    }

    public static Vector<HistoryEntry> collect(HTMLDocument document) {
        Vector<HistoryEntry> links = new Vector<HistoryEntry>();
        if (document == null) {
            return links;
        }
        // Anchors without an href, such as named targets, are skipped; a null document yields an
        // empty Vector.
        for (HTMLDocument.Iterator it = document.getIterator(HTML.Tag.A); it.isValid(); it.next()) {
            AttributeSet attributes = it.getAttributes();
            Object href = attributes == null ? null : attributes.getAttribute(HTML.Attribute.HREF);
            if (href != null) {
                links.add(new HistoryEntry(it.getStartOffset(), it.getEndOffset(), href.toString()));
            }
        }
        return links;
    }
}
