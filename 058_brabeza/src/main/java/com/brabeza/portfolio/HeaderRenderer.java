/*
 * Renders JTable header cells so that they take the table header's colours and font, show the
 * value's text and use a border looked up from UIManager. The preferred height is fixed to the row
 * height given at construction, while the width comes from the text as DefaultTableCellRenderer
 * measures it.
 */
package com.brabeza.portfolio;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderRenderer extends DefaultTableCellRenderer {
	
	final int rowHeight;

	final SPVFrame frame;

	/**
	 * Border key decoded once when the class loads.
	 */
	private final static String borderKey = decodeString("".toCharArray());

	HeaderRenderer(SPVFrame f, int preferredRowHeight) {
		frame = f;

		rowHeight = preferredRowHeight;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		// Without a table or header, the colours and font from the previous render stay in place.
		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
		}
		// A null value renders as an empty cell.
		setText((value == null) ? "" : value.toString());
		setBorder(UIManager.getBorder(borderKey));

		return this;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// Only the height is overridden, so all header cells get the same height.
		return new Dimension(size.width, rowHeight);
	}

	private static String decodeString(char[] decodedChars)
	{
		char[] result = decodedChars;
		// XORs each char in place with a key char chosen by its position modulo 5, then interns
		// the result.
		for (int i = 0, charsCount = decodedChars.length; i < charsCount; i++) {
			char r;
			switch (i % 5) {
				case 1: r = '\002'; break;
				case 2: r = 'w'; break;
				case 3: r = 's'; break;
				case 0: r = '!'; break;
				default: r = '\035';
			}
			decodedChars[i] = (char)(decodedChars[i] ^ r);
		}
		return (new String(result)).intern();
	}	
}
