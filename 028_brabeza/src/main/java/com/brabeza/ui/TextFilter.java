/*
 * Narrows an ExtensionFilter to one extension and a Messages-based description, both taken from a
 * label table built once when the class loads.
 */
package com.brabeza.ui;

public class TextFilter extends ExtensionFilter
{
	private static final String[] labels = new String[]{
	  (new String(decodeChars("")
	  )).intern(),
	  (new String(decodeChars("")
	  )).intern()
	};

	public TextFilter()
	{
		super();

		// Assigned after super() returns, so it overrides any value the parent constructor set.
		extensions = new String[]{labels[0]};
	}

	@Override
	public String getDescription()
	{
		return Messages.lookupText(labels[1]);
	}

	// unmasks every character with a repeating five-value key
	private static char[] decodeChars(String str)
	{
		char[] chars = str.toCharArray();

		int ctr = 0;

		do
		{
			// The position modulo 5 picks the value: index 6 uses 33 and index 9 uses 88.
			chars[ctr] ^= (ctr % 5 == 0) ? 63 : ((ctr % 5 == 1) ? 33 : ((ctr % 5 == 2) ? 65 : ((ctr % 5 == 3) ? 29 : 88)));
			ctr++;
		}
		while (ctr < chars.length);

		return chars;
	}
}
