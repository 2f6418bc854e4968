/*
 * Action that opens the StatusLine popup relative to SPVFrame.instance whenever it fires; it keeps
 * the TransactionEditor it was built with.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowPickerAction extends AbstractAction
{
	final TransactionEditor owner;

	ShowPickerAction(TransactionEditor editor, String name)
	{
		super(name);
		this.owner = editor;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		StatusLine.showPopup(SPVFrame.instance);
	}
}
