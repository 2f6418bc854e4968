/*
 * Renders cells of a table backed by a DataModel. The component is reused for every cell, so each
 * call resets icon and tooltip, then sets the background from selection, the font from column 8 of
 * the row, and the alignment from the model's column. Column 1 acts as a tree column: it gets a
 * trimmed tooltip, an icon by node type and an indent of 15 pixels per level. Other columns
 * reformat values whose class name ends with one of two stored suffixes, either through
 * SimpleDateFormat or through TimeSpan.getText.
 */
package com.brabeza.ui;

import com.brabeza.spv.Messages;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class ValueCellRenderer extends DefaultTableCellRenderer {

	private Color background = Color.white;
	/**
	 * Background for selected rows; unselected rows use white.
	 */
	private Color selectedBackground = new Color(0xDC, 0xDC, 0xFF);

	private SimpleDateFormat simpleDateFormat = null;


	DataModel model = null;

	public final static ImageIcon expandedIcon;

	public final static ImageIcon collapsedIcon;

	public final static ImageIcon leafIcon;

	/**
	 * Static, yet each constructor rebuilds them from its own font, so the most recently created
	 * renderer sets the fonts for all.
	 */
	private static Font plainFont, boldFont, italicFont;

	private final static String[] strings;

	static {
		strings = new String[] {
				decode(""),
				decode(""),
				decode(""),
				decode(""),
				decode("")
		};

		// Each icon path is the application directory plus a stored suffix, resolved once when the
		// class loads.
		expandedIcon = new ImageIcon(Messages.getAppDir() + strings[3]);

		collapsedIcon = new ImageIcon(Messages.getAppDir() + strings[4]);

		leafIcon = new ImageIcon(Messages.getAppDir() + strings[2]);

		plainFont = null;
		boldFont = null;
		italicFont = null;
	}

	public ValueCellRenderer(DataModel m) {
		super();
		model = m;

		String fontName = getFont().getName();
		int fontSize = getFont().getSize();
		plainFont = new Font(fontName, Font.PLAIN, fontSize);
		boldFont = new Font(fontName, Font.BOLD, fontSize);
		italicFont = new Font(fontName, Font.ITALIC, fontSize);
	}


	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		boolean sdkint_enabled = DataModel.flag;

		// The superclass sets the text from value first, so the overrides below take precedence.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Clears what the previous cell left on the shared component.
		setIcon(null);
		setToolTipText(null);

		if (isSelected) {
			setBackground(selectedBackground);
			// With DataModel.flag set, selected rows keep the white background.
			if (sdkint_enabled) setBackground(background);
		} else {

			setBackground(background);
		}

		// Bold only when column 8 holds Boolean.TRUE; any other value renders plain.
		if (model.getValueAt(row, 8).equals(Boolean.TRUE)) {
			setFont(boldFont);
			if (sdkint_enabled) setFont(plainFont);
		} else {
			setFont(plainFont);

		}


		TableColumn2 column2 = model.columnAt(column);
		int alignment = column2.alignment;
		setHorizontalAlignment(alignment);


		// Column 1 returns early, so the class-based formatting below never applies to it.
		if (1 == column) {

			String valueString = (String) model.getValueAt(row, 1);
			if (valueString != null) {
				String tooltip = valueString.trim();
				setToolTipText(tooltip);
			}

			// Without the flag: 1 is leaf, 0 collapsed, 2 italic and expanded, 3 expanded, others
			// no icon; with the flag, 1 and 0 fall through to case 2.
			switch (model.nodeType(row)) {
				case 1:
					setIcon(leafIcon);
					if (!sdkint_enabled) break;
				case 0:
					setIcon(collapsedIcon);
					if (!sdkint_enabled) break;
				case 2:
					setFont(italicFont);
					setIcon(expandedIcon);
					break;
				case 3:
					setIcon(expandedIcon);
					break;
				default:
					break;
			}
			// An indent of 3 gives a 45-pixel left padding.
			Border nodeBorder = BorderFactory.createEmptyBorder(0, model.indentOf(row) * 15, 0, 0);
			setBorder(nodeBorder);

			return this;
		}

		String className = null;
		if (value != null && value.getClass() != null) {
			className = value.getClass().getName();
		}


		if (className != null) {
			if (className.endsWith(strings[1])) {
				String dateFormatPattern = Settings.current().dateFormat();
				// A new format is built on every call, so a changed settings pattern takes effect
				// at once.
				simpleDateFormat = new SimpleDateFormat(dateFormatPattern);
				setText(simpleDateFormat.format(value));

				// With DataModel.flag set, processing continues to the second suffix check.
				if (!sdkint_enabled) return this;
			}

			if (className.endsWith(strings[0])) {
				// The cast relies on the class-name suffix check above.
				TimeSpan timeSpan = (TimeSpan) value;
				setText(timeSpan.getText());
			}
		}

		return this;
	}

	// Unmasks a stored string by xor with a five-step rolling key.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 90;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 22;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 43;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
