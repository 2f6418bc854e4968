/*
 * Runs as a Swing action: it joins a localized message looked up through Messages, two fixed
 * decoded strings and a description that InfoFormatter builds from the config file found by
 * FileIO. It then passes the joined text to FileIO.checkFile.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.InfoFormatter;

class CopyInfoAction extends AbstractAction
{
	final MenuManager owner;

	CopyInfoAction(MenuManager _owner)
	{
		owner = _owner;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		StringBuffer sb = new StringBuffer();
		// The pieces are appended in a fixed order: the message from strings[0], then strings[2],
		// then strings[1], then the description.
		sb.append(Messages.getMessage(strings[0])).append(strings[2]);

		String desc = InfoFormatter.format(FileIO.findConfigFile());
        sb.append(strings[1]).append(desc);
		FileIO.checkFile(sb.toString());
	}

	/**
	 * Decoded once, when the class loads, so every invocation reuses the same three interned
	 * strings.
	 */
	private static final String[] strings = {
		decode(""), decode(""), decode("")
	};

	// each character is xored with a repeating five-value sequence
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 87; break;
				case 1: k = 81; break;
				case 2: k = 7; break;
				case 3: k = 115; break;
				default: k = 94; break;
			}
			// XOR with the same key twice gives back the input, so this one routine both encodes
			// and decodes.
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}
}
