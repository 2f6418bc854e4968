/*
 * Table cell renderer that ignores the cell value, selection, focus and position. Every cell gets
 * the same UIManager border, the same image icon loaded from under the application base directory,
 * and empty text. The UIManager key and the icon path are string constants decoded once at class
 * load.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer {

	private static final String encodedStrings[];

	static {
		// Index 0 is the UIManager border key, and index 1 is the icon path appended to
		// AppUtils.getBaseDir().
		String as[] = new String[2];

		char[] chars = "".toCharArray();

		String text = decodeString(chars);

		as[0] = text;

		chars = "".toCharArray();

		text = decodeString(chars);

		as[1] = text;

		encodedStrings = as;

	}

	final IconTableModel model;

	IconCellRenderer(IconTableModel ps1) {
		super();
		model = ps1;

	}

	@Override
	public Component getTableCellRendererComponent(JTable jtable, Object obj,
			boolean flag, boolean flag1, int i, int j) {
		// The border is looked up on every call, so a look-and-feel change shows up at the next
		// repaint.
		Border border = UIManager.getBorder(encodedStrings[0]);
		super.setBorder(border);
		ImageIcon imageicon = new ImageIcon(AppUtils.getBaseDir()
				+ encodedStrings[1]);
		super.setIcon(imageicon);
		super.setText("");
		// JTable paints this single renderer once per cell, so the border, icon and text set above
		// are applied again for each cell.
		return this;

	}

	// XOR-decodes a string constant with a repeating five-value key
	private static String decodeString(char achar[]) {

		for (int ii = 0; ii < achar.length; ii++) {

			char c2;

			// This uses the same cycling scheme as LocaleStrings but a different key; for example,
			// position 4 takes 4 % 5 = 4, which is the default key 114.
			switch (ii % 5) {

				case 0:

					c2 = 31;

					break;

				case 1:

					c2 = 103;

					break;

				case 2:

					c2 = 80;

					break;

				case 3:

					c2 = 59;

					break;

				default:

					c2 = 114;

					break;

			}

			achar[ii] = (char) (achar[ii] ^ c2);

		}

		String s = new String(achar);

		return s.intern();

	}

}
