/*
 * Renders a table cell as a fixed icon with no text, ignoring the cell value. The image path is
 * the install directory plus a stored suffix, and the border comes from the look-and-feel
 * defaults. Both stored strings are unmasked once, when the class loads.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer
{
	private static final String strings[] = {
	eeStringDecode(""),	//0
	eeStringDecode(""),	//1
	};

	final ColumnTable owner;

	IconCellRenderer(ColumnTable owner)
	{
		this.owner = owner;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column)
	{
		this.setBorder(UIManager.getBorder(strings[0]));
		this.setIcon(new ImageIcon(UiSupport.getInstallDirectory() + strings[1]));
		// The text is cleared so the label shows only the icon.
		this.setText("");
		return this;
	}

	//unmasks a stored string with a rotating xor key
	private static String eeStringDecode(String s)
	{
		char[] chars = s.toCharArray();
		int i = 0;
		do
		{
			int key;
			// The key cycles over five values by position, so index 7 uses 7 % 5 = 2, which is key
			// 21. XOR undoes itself, so the same routine both masks and unmasks.
			switch(i % 5)
			{
				case 0:
					key = 121;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 21;
					break;
				case 3:
					key = 116;
					break;
				default:
					key = 9;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while(i < chars.length);
		return new String(chars).intern();
	}
}
