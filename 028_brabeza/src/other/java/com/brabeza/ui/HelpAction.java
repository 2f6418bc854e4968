/*
 * Each time the action fires, it looks up the message for one fixed key and passes that text to
 * AppEnvironment.verifyLicense.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction
{
	final ViewContext owner;

	HelpAction(ViewContext owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		AppEnvironment.verifyLicense(Messages.lookupText(key));
	}

	/**
	 * Built once during class initialization and interned, so every action shares one key
	 * instance.
	 */
	private static final String key = (new String(decodeChars(""))).intern();

	// unmasks every character with a repeating five-value key
	private static char[] decodeChars(String str)
	{
		char[] chars = str.toCharArray();

		int ctr = 0;

		do
		{
			// The position modulo 5 picks the value: index 7 uses 47 and index 4 uses 115.
			chars[ctr] ^= (ctr % 5 == 0) ? 33 : ((ctr % 5 == 1) ? 85 : ((ctr % 5 == 2) ? 47 : ((ctr % 5 == 3) ? 27 : 115)));
			ctr++;
		}
		while (ctr < chars.length);

		return chars;
	}
}
