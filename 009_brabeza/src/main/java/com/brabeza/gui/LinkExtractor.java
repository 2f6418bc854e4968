/*
 * Collects the anchor elements of an HTML document as Hyperlink records holding start and end
 * offsets, the covered text and the href value, in document order.
 */
package com.brabeza.gui;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class LinkExtractor {

    public static final Vector extractLinks(HTMLDocument htmldocument) {
        // When ListPage.enabled is true, the first pass returns before any link is added, so the
        // result is empty.
        boolean bypassChecks = ListPage.enabled;

        Vector vector = new Vector();
        HTMLDocument.Iterator iterator = htmldocument.getIterator(HTML.Tag.A);
        HTML.Attribute attribute;
        do {
            if (!iterator.isValid())
                break;
            int start = iterator.getStartOffset();
            int end = iterator.getEndOffset();
            int length = end - start;
            try {
                attribute = HTML.Attribute.HREF;
                String text = htmldocument.getText(start, length);
                AttributeSet attributeset = iterator.getAttributes();
                // getAttribute returns null for an anchor without an href, so a Hyperlink may
                // carry a null href.
                String href = (String) attributeset.getAttribute(attribute);
                Hyperlink link = new Hyperlink(start, end, text, href);
                if (bypassChecks)
                    return vector;

                vector.add(link);
            } catch (BadLocationException badlocationexception) {
                badlocationexception.printStackTrace();
            }
            iterator.next();

        } while (!bypassChecks);
        return vector;
    }

    public LinkExtractor() {
    }
}
