/*
 * Collects every anchor run of an HTMLDocument into a Vector of LinkDetails, in the order the tag
 * iterator returns them, for LinkTraverser to step through.
 */
package com.brabeza.spv.gui.search;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class LinkExtractor
{
	public final static Vector buildLinkDetails(HTMLDocument doc)
	{
		Vector vLinkDetails = new Vector();

		HTMLDocument.Iterator iter = doc.getIterator(HTML.Tag.A);
		int startPos, endPos, length;
		String linkText, href;
		while (iter.isValid())
		{
			startPos = iter.getStartOffset();
			endPos = iter.getEndOffset();
			// An anchor spanning offsets 10 to 15 gives a length of 5, so the text read is those 5
			// characters.
			length = endPos - startPos;
			try
			{
				linkText = doc.getText(startPos, length);
				AttributeSet as = iter.getAttributes();
				href = (String) as.getAttribute(HTML.Attribute.HREF);
				vLinkDetails.add(new LinkDetails(startPos, endPos, linkText, href));
			}
			catch (BadLocationException e)
			{
				// A bad offset leaves only this link out; the loop still advances to the next
				// anchor.
				e.printStackTrace();
			}
			iter.next();
		}
		return vLinkDetails;
	}

}
