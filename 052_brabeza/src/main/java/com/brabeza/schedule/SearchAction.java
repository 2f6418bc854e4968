/*
 * Runs a text search over the open document from the toolbar search field and shows the hits on a
 * result page. With no document open it only warns. Otherwise it marks the frame busy, cleans the
 * query and searches in the chosen scope, using the date order from the search date format. It
 * then shows the results or a warning.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction
{
	final BaseFrame owner;
	private static final String text;

	SearchAction(BaseFrame f, String name, Icon ic)
	{
		super(name, ic);
		owner = f;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Returns before beginBusy, so this path owes no endBusy.
		if (null == BaseFrame.document)
		{
			Logger2.showWarning(text);
			return;
		}

		BaseFrame.beginBusy();
		String searchText = BaseFrame.menus.searchField.getText();
		// An empty field skips the search but still ends the busy state; a field of spaces passes
		// this check and searches with an empty query.
		if (0 < searchText.length())
		{
			// Commas and double quotes become spaces before trimming; for example, "a,b" becomes a
			// b.
			String query = searchText.replace(',', ' ').replace('\"', ' ').trim();

			int where = BaseFrame.menus.searchScopeBox.getSelectedIndex();
			// Stored on BaseFrame, so this session stays the active one after the search.
			BaseFrame.activeSession = BaseFrame.document.getSession();
			String format = SettingsRegistry.getSearchDateFormat().getPattern();
			int order = DateFormatFactory.parseDateOrder(format).ordinal();
			Vector searchResults = BaseFrame.activeSession.search(query, where, order,
					BaseFrame.document);
			if (0 != searchResults.size())
			{
				BaseFrame.showPage(7, new ResultList(searchResults, 0, -1));
				if (0 != Localizer.stateCode)
				{
					Logger2.showWarning(text);
				}
			} else Logger2.showWarning(text);
		}
		BaseFrame.endBusy();
	}

	// Reverses the XOR masking of the string constant
	static
	{
		char[] ca = "".toCharArray();
		for (int i = 0; i < ca.length; i++)
		{
			int m;
			switch (i % 5)
			{
				case 0:
					m = 71;
					break;
				case 1:
					m = 111;
					break;
				case 2:
					m = 6;
					break;
				case 3:
					m = 118;
					break;
				default:
					m = 49;
			}
			ca[i] ^= m;
		}
		text = new String(ca).intern();
	}
}
