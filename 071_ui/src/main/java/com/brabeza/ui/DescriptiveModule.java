package com.brabeza.ui;

/**
 * Filename filter for module files that
 * provides a description of matched files.
 */
public class DescriptiveModule extends FileExtensionFilter
{
	private static   String[] strings = {
		decodeString(""),
		decodeString(""),
		decodeString(""),
	};

	public DescriptiveModule()
	{
		extensions = new String[]{strings[1],
		strings[0]};
	}
	
	/** For FileFilter. */
	@Override
	public String getDescription()
	{
		return Localizer.localize(strings[2]);
	}
	
	/** Decodes an obfuscated string constant. */
	private static String decodeString(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for(int i=0; i<chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 95;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 105;
					break;
				default:
					key = 45;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
