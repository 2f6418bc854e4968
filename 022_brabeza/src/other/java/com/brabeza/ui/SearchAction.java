/*
 * Runs a text search when fired. With no document open it only shows a notice. Otherwise it reads
 * the query from a status field, searches the document's search index and opens view 7 on the
 * results, showing a notice when nothing is found.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {

	final AppContext owner;

	SearchAction(AppContext owner, String text, Icon icon) {
		super(text, icon);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// This return needs no endBusy because busy has not yet been started.
		if (null == AppContext.document) {
			Dialogs.showNotice(message);
			return;
		}
		AppContext.beginBusy();
		String str = AppContext.menuFactory.statusOther6.getText();
		if (str.length() > 0) {
			// Commas and double quotes become spaces before trimming, so "a,b" becomes a b. An
			// empty query skips the search and only ends busy.
			str = str.replace(',', ' ').replace('\"', ' ').trim();
			int mode = AppContext.menuFactory.typeOther1.getSelectedIndex();
			// The selection is replaced by the document's index before searching.
			AppContext.selection = AppContext.document.getSearchIndex();
			String pattern = Settings.getSearchSettings().getDatePattern();
			Vector res = AppContext.selection.search(str, mode, DateFormats2.getDateOrder(pattern), AppContext.document);
			if (res.size() != 0) {
				AppContext.showView(7, new ViewState(res, 0, -1));
				if (Messages.mode != 0) {
					Dialogs.showNotice(message);
				}
			} else {
				Dialogs.showNotice(message);
			}
		}
		AppContext.endBusy();
	}

	private final static String message;
	static
	{
		char[] ca = "".toCharArray();
		for (int i = 0; i < ca.length; i++) {
			int j = 19;
			switch (i % 5) {
				case 0:
					j = 37;
					break;
				case 1:
					j = 110;
					break;
				case 2:
					j = 51;
					break;
				case 3:
					j = 20;
					break;
				case 4:
					j = 122;
					break;
			}
			ca[i] ^= j;
		}
		message = new String(ca).intern();
	}

}
