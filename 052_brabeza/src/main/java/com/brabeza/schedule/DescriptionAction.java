/*
 * Gives OptionBase a localized description and a one-entry extensions list, with both strings
 * built when the class loads. The decode step XORs each character with one of five masks picked by
 * its index modulo 5; for example, index 6 takes case 1 and uses 48.
 */
package com.brabeza.schedule;

//-----------------------------------------------------------------------------------------------------------------

public class DescriptionAction extends OptionBase
{
	private static final String[] labels = { decode(""), decode("") };

	public DescriptionAction()
	{
		// Set in the constructor, so each new instance gets its own one-element array.
		extensions = new String[]
		{
			labels[1]
		};
	}

	@Override
	public String getDescription()
	{
		return Messages.getLocalized(labels[0]);
	}

	// Restores an obfuscated string literal.
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int n = 0; n < chars.length; n++)
		{
			int mask;
			switch (n % 5)
			{
				case 0:
					mask = 67;
					break;
				case 1:
					mask = 48;
					break;
				case 2:
					mask = 39;
					break;
				case 3:
					mask = 113;
					break;
				default:
					mask = 100;
					break;
			}
			chars[n] = (char) (chars[n] ^ mask);
		}
		return new String(chars).intern();
	}
}

//-----------------------------------------------------------------------------------------------------------------
