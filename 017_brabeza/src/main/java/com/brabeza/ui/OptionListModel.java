/*
 * A fixed five-entry list model for a popup menu. It serves labels from a decoded string table in
 * a set order and cannot be changed after construction. The owning JPopupMenu is kept as a field.
 */
package com.brabeza.ui;

import javax.swing.AbstractListModel;
import javax.swing.JPopupMenu;

class OptionListModel extends AbstractListModel
{
	private static final String[] TEXT = {
		unmask(""), unmask(""), unmask(""), unmask(""), unmask("")
	};

	final JPopupMenu owner;
	/**
	 * Static TEXT is filled before this instance field, so S() is safe here, and the index order
	 * sets the display order of the list.
	 */
	String [] labels = { S(2), S(4), S(3), S(0), S(1) };

	// reverses the XOR masking of the string table
	private static String unmask(String masked)
	{
		char[] chars = masked.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				// Each character is XORed with one of five keys chosen by position modulo 5.
				case 0: key = 28; break;
				case 1: key = 94; break;
				case 2: key = 22; break;
				case 3: key = 120; break;
				default: key = 76; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static String S(int index)
	{
		return TEXT[index];
	}

    OptionListModel(JPopupMenu control)
	{
		owner = control;
	}
	@Override
    public int getSize() 
	{
		// Always five, the length of labels.
		return labels.length;
	}
	@Override
    public Object getElementAt(int index)
	{
		return labels[index];
	}
}
