/*
 * File filter with a localized description and two accepted extensions, all taken from a
 * three-entry string table that the static initializer decodes once when the class loads.
 */
package com.brabeza.app;

public class OptionItem extends FileFilterBase
{
	private static String[] strings;

	public OptionItem()
	{
		// Each instance gets a new two-element array, so changing one filter's extensions leaves
		// other filters untouched.
		this.extensions = new String[] { strings[1], strings[2] };
	}

	@Override
	public String getDescription()
	{
		return Messages.get(strings[0]);
	}

	// Unmasks every character with a five-value repeating key
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 74;
				break;
			case 1:
				key = 90;
				break;
			case 2:
				key = 115;
				break;
			case 3:
				key = 3;
				break;
			default:
				key = 65;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		// Interning lets equal decoded strings share one instance.
		return new String(chars).intern();
	}

	static
	{
		String[] decoded = new String[3];
		decoded[0] = decode("");
		decoded[1] = decode("");
		decoded[2] = decode("");
		strings = decoded;
	}
}
