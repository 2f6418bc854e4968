/*
 * Export file filter for the single extension strings[0], stored in the inherited extensions
 * array, with a description looked up from strings[1].
 */
package com.brabeza.viewer;

public class SpreadsheetFileFilter extends ExportFileFilter
{

	public SpreadsheetFileFilter()
	{
		extensions = (new String[] { strings[0] });
	}

	@Override
	public String getDescription()
	{
		// The description is looked up on every call and is not cached.
		return Messages.getText(strings[1]);
	}

	private static final String[] strings;

	static
	{
		// the stored strings are XOR-masked with a five-character key
		String[] sources = { "", "" };
		String[] decoded = new String[sources.length];
		for (int n = 0; n < sources.length; n++)
		{
			char[] chars = sources[n].toCharArray();
			int k = 0;
			do
			{
				chars[k] = (char) (chars[k] ^ "w\bF}9".charAt(k % 5));
				k++;
			}
			while (k < chars.length);
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}
}
