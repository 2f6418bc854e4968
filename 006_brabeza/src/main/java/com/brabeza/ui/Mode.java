/*
 * Option type built on BaseOption: its constructor registers the icon value with the base class
 * under one or two categories, and its static labels table holds nine localized keys that lookup
 * maps to indices.
 */
package com.brabeza.ui;

public class Mode extends BaseOption
{
	public static final String[] labels;

	static
	{
		labels = new String[]
		{
			Messages.localize(decode("")), Messages.localize(decode("")), Messages.localize(decode("")),
			Messages.localize(decode("")), Messages.localize(decode("")), Messages.localize(decode("")),
			Messages.localize(decode("")), Messages.localize(decode("")), Messages.localize(decode(""))
		};
	}


	public Mode(String name, int val, int value, int icon)
	{
		super(name, val, value, icon);

		// Icon 1 registers under 1, and also under 2 when SelectionTableModel.available is true;
		// icons 4 and 5 register under 2 only; any other icon registers nothing.
		switch (icon)
		{
			case 1:
				register(icon, 1);
				if (SelectionTableModel.available)
					break;
				return;
			case 4:
			case 5:
				break;
			default:
				return;
		}
		register(icon, 2);
	}



	public static int lookup(int id)
	{
		// id must be between 0 and 8, the range of labels.
		return indexOf(labels[id]);
	}

	// reverses the XOR obfuscation of the label keys
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		int i = 0;
		do
		{
			int key;
			// The key cycles 97, 26, 97, 116, 65 by position; for example, index 8 gives 8 % 5 =
			// 3, which uses key 116.
			switch (i % 5)
			{
				case 0:
					key = 97;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 97;
					break;
				case 3:
					key = 116;
					break;
				default:
					key = 65;
					break;
			}
			chars[i] ^= key;
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}
}
