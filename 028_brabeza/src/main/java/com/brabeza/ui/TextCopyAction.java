/*
 * Copies the current contents of the owning panel's text field through ViewContext.copyText each
 * time the action fires.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TextCopyAction extends AbstractAction
{
	final TextPanel owner;

	TextCopyAction(TextPanel owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		String text = owner.textField.getText();
		ViewContext.copyText(text);
	}
}
