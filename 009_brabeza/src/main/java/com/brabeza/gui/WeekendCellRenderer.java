/*
 * Paints day cells of a ResultTableModel2, whose column identifiers hold times in milliseconds,
 * picking the background from selection, row type, day of week and non-working Duration values.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class WeekendCellRenderer extends DefaultTableCellRenderer {
	ResultTableModel2 styleSource = null;
	private static Color plainBackground = Color.WHITE;
	private static Color weekendBackground = new Color(235, 235, 235);
	private static Color selectedBackground = new Color(220, 220, 255);
	private static Color highlightBackground = new Color(255, 252, 196);


	public WeekendCellRenderer(ResultTableModel2 styleSource) {
		this.styleSource = styleSource;
	}


	public Component getTableCellRendererComponent(JTable table,
												   Object value,
												   boolean isSelected,
												   boolean hasFocus,
												   int line,
												   int column) {
		// With AppSession.flag set, selected cells keep the plain background, and weekend Duration
		// cells keep running to the final return.
		boolean grV = AppSession.flag;
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, line, column);

		setIcon(null);
		setToolTipText(null);

		if (isSelected) {
			setBackground(selectedBackground);
			if (grV)
				setBackground(plainBackground);
		}
		else {
			setBackground(plainBackground);
		}

		// Unselected rows of a type other than 2 get the highlight color, which weekend shading
		// below can override.
		if (!isSelected && 2 != styleSource.getEntrySet().getRowType(line)) {
			setBackground(highlightBackground);
		}

		ColumnDescriptor cds = styleSource.getColumnDescriptor(column);

		// The identifier must be a String of epoch milliseconds, or the cast or parseLong throws.
		String key = (String) cds.identifier;
		long timeInMillis = Long.parseLong(key);
		Calendar wk = Calendar.getInstance();
		wk.setTimeInMillis(timeInMillis);
		int day = wk.get(Calendar.DAY_OF_WEEK);

		boolean sel = false;
		if( value instanceof Duration) {
			Duration d = (Duration) value;
			sel = d.isNonWorkingDay();
			}
		// Only mode 0 shades: Saturday and Sunday columns turn gray and Duration text there is
		// blanked, while on other days only non-working Durations turn gray.
		if (styleSource.getMode() == 0) {
			if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
				setBackground(weekendBackground);
				if (!(value instanceof Duration))
					return this;
				setText("");
				if (!grV)
					return this;
			}

			if (sel)
				setBackground(weekendBackground);
		}

		return this;
	}
}
