/*
 * Draws every table cell as an icon only and ignores the cell value, selection, focus, row and
 * column. The border comes from UIManager under labels[1], the icon is loaded from the resource
 * directory plus labels[0], and the text is cleared.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer
{
	final TableOwner owner;
	IconCellRenderer(TableOwner owner) { this.owner = owner; }
	@Override
	public Component getTableCellRendererComponent( JTable table,
								Object value,
								boolean isSelected,
								boolean hasFocus,
								int row, int column )
	{

		setBorder(UIManager.getBorder(labels[1]));
		// A new ImageIcon is built on each paint call, from the directory path joined to the
		// decoded file name.
		setIcon(new ImageIcon(UiHelper.getResourceDir() +  labels[0]));
		setText("");
		return this;
	}
	
	private final static String[] labels = new String[]{
			unscramble(""),
			unscramble("")
	};

	// strings are stored scrambled with a five-value repeating key
	private static String unscramble(String s)
	{
		char[] chars = s.toCharArray();
		// The key cycles through five values by i % 5. For example, index 3 is XORed with 123 and
		// index 8 with 123 too.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 16;
					break;
				case 1:
					key = 24;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 123;
					break;
				default:
					key = 69;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
