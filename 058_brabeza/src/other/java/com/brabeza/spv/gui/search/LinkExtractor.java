/*
 * Scans an HTML document for anchor elements and turns each into a LinkDetails record, in document
 * order, for LinkTraverser to step through.
 */
package com.brabeza.spv.gui.search;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class LinkExtractor {

    public static final Vector buildLinkDetails(HTMLDocument htmlDoc)
    {
        Vector returnList = new Vector();

        HTMLDocument.Iterator iterator = htmlDoc.getIterator(HTML.Tag.A);
        while (iterator.isValid())
        {
            int startOffset = iterator.getStartOffset();
            int endOffset = iterator.getEndOffset();
            int length = endOffset - startOffset;

            try
            {
                String text = htmlDoc.getText(startOffset, length);
                AttributeSet attributes = iterator.getAttributes();
                // The href is null when the anchor has no href attribute; LinkDetails stores it as
                // given.
                String srcString = (String)attributes.getAttribute(HTML.Attribute.HREF);

                LinkDetails details = new LinkDetails(startOffset, endOffset, text, srcString);
                returnList.add(details);

            }
            catch (BadLocationException e) {
                // A bad offset skips only this anchor; the loop still advances and later anchors
                // are collected.
                e.printStackTrace();
            }

            iterator.next();
        }

        return returnList;
    }

}
