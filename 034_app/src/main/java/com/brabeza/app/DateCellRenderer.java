/*
 * Renders cells of a timeline grid, starting from the default rendering and then choosing the
 * background: a selection colour, plain white, a highlight for rows whose state is not 2, and grey
 * for weekend dates at scale 0. The date for each column comes from the TimelineModel.
 */
package com.brabeza.app;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DateCellRenderer extends DefaultTableCellRenderer {
	TimelineModel dataSource = null;
	private static Color plainColor = Color.WHITE;
	private static Color weekendColor = new Color(235, 235, 235);
	private static Color selectedColor = new Color(220, 220, 255);
	private static Color highlightColor = new Color(255, 252, 196);

	public DateCellRenderer(TimelineModel dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
	                                               boolean hasFocus, int row, int column) {
		// The super call sets text and default colours first, so everything below overrides only
		// the background.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setIcon(null);
		setToolTipText(null);
		if (isSelected) {
			setBackground(selectedColor);
			if (RendererGuard.state != 0) setBackground(plainColor);
		} else {
			setBackground(plainColor);
		}

		if (!isSelected && 2 != dataSource.getRowStates().getState(row)) {

			setBackground(highlightColor);
		}

		TimeColumn dateColViewModel = this.dataSource.getColumn(column);
		// The column value must be epoch milliseconds as a decimal string; otherwise parseLong
		// throws NumberFormatException.
		long dateValue = Long.parseLong(dateColViewModel.value);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateValue);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Checked last, so at scale 0 a weekend date replaces the row highlight for unselected
		// cells.
		if (!isSelected && dataSource.getScale() == 0 && (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY)) {
			setBackground(weekendColor);
		}

		return this;
	}
}
