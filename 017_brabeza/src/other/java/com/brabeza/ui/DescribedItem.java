/*
 * A FileFilterSpec that accepts one extension, taken from strings[1]. Its description is looked up
 * through Messages with strings[0].
 */
package com.brabeza.ui;

public class DescribedItem extends FileFilterSpec
{
	public DescribedItem()
	{
		// The extension array is built anew for each instance, each time the constructor runs.
		this.extensions = new String[]{strings[1]};
	}

	@Override
	public String getDescription()
	{
		return Messages.getMessage(strings[0]);
	}

	private static final String[] strings = {
		decode(""), decode("")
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
				case 0: k = 111; break;
				case 1: k = 58; break;
				case 2: k = 67; break;
				case 3: k = 37; break;
				default: k = 53; break;
			}
			// Applying the same positional keys a second time gives back the original characters.
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}
}
