/*
 * Walks an HTML document's anchor elements in order and collects each one into a Vector of
 * LinkInfo objects. Each LinkInfo holds the anchor's start and end offsets, its linked text and
 * its HREF value.
 */
package com.brabeza.gui;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class LinkExtractor {

    public static final Vector extractLinks(HTMLDocument doc) {

        // Read once; when the stopped flag is set, extraction breaks at the first anchor and the
        // vector comes back empty.
        boolean terminated = QueryResult.stopped;

        Vector links = new Vector();

        HTMLDocument.Iterator i = doc.getIterator(HTML.Tag.A);
        while (i.isValid()) {

            int start = i.getStartOffset();
            int end = i.getEndOffset();
            int length = end - start;

            try {
                // Extract linked text.
                String text = doc.getText(start, length);
                // Extract HREF attribute from the "A" tag.
                AttributeSet attributes = i.getAttributes();
                // An anchor with no HREF attribute gives null here, and that null is stored as is.
                String href = (String) attributes.getAttribute(HTML.Attribute.HREF);

                LinkInfo linkInfo = new LinkInfo(start, end, text, href);
                if(terminated)
                    break;

                links.add(linkInfo);
            } catch (BadLocationException ex) {
                ex.printStackTrace();
            }

            i.next();

            if(terminated)
                break;
        }

        return links;
    }


}
