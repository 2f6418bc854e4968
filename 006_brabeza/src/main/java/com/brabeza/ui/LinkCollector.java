package com.brabeza.ui;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Lists the links of an HTML page in document order.
 */
public class LinkCollector {

    private LinkCollector() {
    }

    /** The links of the document (the name the 007, 008 and 017 result pages call). */
    public static Vector<NavEntry> collect(HTMLDocument document) {
        return collectLinks(document);
    }

    /** The links of the document, as NavEntry objects. */
    public static Vector<NavEntry> collectLinks(HTMLDocument document) {
        Vector<NavEntry> links = new Vector<NavEntry>();
        ElementIterator iterator = new ElementIterator(document);
        for (Element element = iterator.first(); null != element; element = iterator.next()) {
            AttributeSet attributes = element.getAttributes();
            Object anchor = attributes.getAttribute(HTML.Tag.A);
            if (anchor instanceof AttributeSet) {
                Object href = ((AttributeSet) anchor).getAttribute(HTML.Attribute.HREF);
                if (null != href) {
                    links.add(new NavEntry(href.toString(), element.getStartOffset(), element.getEndOffset()));
                }
            }
        }
        return links;
    }
}
