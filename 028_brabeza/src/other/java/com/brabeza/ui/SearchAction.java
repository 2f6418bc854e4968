/*
 * Runs a search over the current project with the text and scope chosen in the application's
 * search bar. Hits are opened in a column view, and a message is shown otherwise. Once a project
 * exists, beginBusy and endBusy bracket the work, even when the field is empty. The new searcher
 * is stored on Application, so it remains reachable after the action returns.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction
{
	final Application owner;

	SearchAction(Application owner, String name, Icon icon)
	{
		super(name, icon);

		this.owner = owner;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		if (null == Application.currentProject)
		{
			// Returns before beginBusy, so no matching endBusy call is owed.
			Logger.showMessage(errorMessage);

			return;
		}

		Application.beginBusy();

		String criteria = Application.searchBar.searchField.getText();

		if (criteria.length() > 0)
		{
			// commas and quotes are replaced by spaces
			criteria = criteria.replace(',', ' ').replace('"', ' ').trim();

			// The scope combo's index is passed to the searcher as the starting project id.
			final int projectStartId = Application.searchBar.scopeCombo.getSelectedIndex();

			Application.searcher = Application.currentProject.newSearcher();

			// The stored date-order setting is turned into a date order and passed along with the
			// criteria.
			String dateFormatString = ProfileStore.dateOrderSetting().getString();

			final Vector searchResults = Application.searcher.search(criteria, projectStartId,
			  DateFormats.dateOrderFor(dateFormatString), Application.currentProject);

			if (searchResults.size() != 0)
			{
				ColumnGroup sr = new ColumnGroup(searchResults, 0, -1);

				Application.openView(7, sr);

				// Even when results are shown, the message also appears if Messages.loopFlag is
				// set.
				if (Messages.loopFlag)
				{
					Logger.showMessage(errorMessage);
				}
			}
			else
			{
				Logger.showMessage(errorMessage);
			}
		}

		Application.endBusy();
	}

	private static final String errorMessage = (new String(decodeChars("")
	)).intern();

	// unmasks every character with a repeating five-value key
	private static char[] decodeChars(String str)
	{
		char[] chars = str.toCharArray();

		int ctr = 0;

		do
		{
			chars[ctr] ^= (ctr % 5 == 0) ? 18 : ((ctr % 5 == 1) ? 101 : ((ctr % 5 == 2) ? 12 : ((ctr % 5 == 3) ? 75 : 4)));
			ctr++;
		}
		while (ctr < chars.length);

		return chars;
	}
}
