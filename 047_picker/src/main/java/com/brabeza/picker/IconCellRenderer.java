/*
 * Renders each table cell as an icon loaded from a file under the application data directory,
 * ignoring the cell value and clearing the text. The border key and file name come from a static
 * array that a per-position XOR helper fills once, when the class loads.
 */
package com.brabeza.picker;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer {
	final TableDataSource owner;

	IconCellRenderer(TableDataSource owner) {
		super();
		this.owner = owner;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		setBorder(UIManager.getBorder(encodedStrings[0]));
		// A new ImageIcon object is created from the path on every call.
		setIcon(new ImageIcon(AppEnvironment.getAppDataDir()+encodedStrings[1]));
		setText("");
		return(this);
	}
	private static final String[] encodedStrings = {
	    fromKeyedChars("".toCharArray()), fromKeyedChars("".toCharArray())
	};

	private static String fromKeyedChars(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++)	{
			// The key repeats every five characters: index 7 gives 7 % 5 = 2, so that character is
			// XORed with 27.
			switch (i % 5)
				{
				case 0: {
					chars[i] ^= 37;
					break;
				}
				case 1: {
					chars[i] ^= 60;
					break;
				}
				case 2: {
					chars[i] ^= 27;
					break;
				}
				case 3: {
					chars[i] ^= 31;
					break;
				}
				default:
					chars[i] ^= 68;
				}
			}

		return new String(chars).intern();
		}
}
