/*
 * On confirm, stores the trimmed StatusLine text, hides the popup and sets TransactionEditor's
 * confirm mode from it.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextConfirmListener implements ActionListener
{

	final StatusLine owner;

	TextConfirmListener(StatusLine statusline)
	{
		owner = statusline;
				
	}
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		StatusLine.setEnteredText(StatusLine.getTextField().getText().trim());
		StatusLine.getPopup().setVisible(false);
		// Confirm mode is on only for non-empty text; input of spaces alone trims to "" and turns
		// it off.
		TransactionEditor.setConfirmMode(StatusLine.getEnteredText().length() > 0);
	}
}
