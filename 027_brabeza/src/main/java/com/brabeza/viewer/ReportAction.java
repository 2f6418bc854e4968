/*
 * On action, builds one text from a looked-up message, strings[2], strings[0] and the formatted
 * location of the settings file, in that order, and passes it to AppEnvironment.validate.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReportAction extends AbstractAction
{

	final MainMenu owner;

	ReportAction(MainMenu menu)
	{
		super();
		owner = menu;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(Messages.getText(strings[1])).append(strings[2]);
		String s = FileChecks.format(AppEnvironment.locateSettingsFile());
		buffer.append(strings[0]).append(s);
		AppEnvironment.validate(buffer.toString());
	}

	private static final String[] strings;

	static
	{
		// the stored strings are XOR-masked with a five-character key
		String[] sources = { "", "", "" };
		String[] decoded = new String[sources.length];
		for (int n = 0; n < sources.length; n++)
		{
			char[] chars = sources[n].toCharArray();
			int k = 0;
			do
			{
				// Position k of each string uses key character k mod 5.
				chars[k] = (char) (chars[k] ^ "jW\\&\031".charAt(k % 5));
				k++;
			}
			while (k < chars.length);
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}
}
