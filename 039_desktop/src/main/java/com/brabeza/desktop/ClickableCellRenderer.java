/*
 * Renders table cells with the horizontal alignment that the ResultTableModel gives for each
 * column, and shows column 1's text as its tooltip. Columns 5 to 8 are blanked while
 * AppSupport.isOptionFlag() holds. Column 1 is blanked too, but only when the shared Flags.toggled
 * read at the start of the call is true. Each render that is not blanked flips Flags.toggled while
 * AppState.toggleEnabled is set. Left-button clicks and releases that pass AppState.isClickEvent
 * go to Flags.handleClick.
 */
package com.brabeza.desktop;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ClickableCellRenderer extends DefaultTableCellRenderer implements MouseListener {
	ResultTableModel columns = null;
	
	public ClickableCellRenderer(ResultTableModel columns) {
		super();
		this.columns = columns;
	}

	@Override
	public Component getTableCellRendererComponent(JTable t, Object o, boolean isselected, boolean hasfocus, int row, int col) {
		// The flag is read before rendering, and this captured value is both the one tested for
		// column 1 and the one whose inverse is written back.
		boolean flag = Flags.toggled;
		super.getTableCellRendererComponent(t, o, isselected, hasfocus, row, col);
		// One component paints every cell, so the icon and tooltip from the previous cell are
		// cleared first.
		setIcon(null);
		setToolTipText(null);
		setHorizontalAlignment(columns.getColumn(col).alignment);
		switch (col) {
		case 1:
			setToolTipText((String) o);
			if (!flag) {
				break;
			}
		case 5:
		case 6:
		case 7:
		case 8:
			// value columns are blanked while values are hidden
			if (AppSupport.isOptionFlag()) {
				setText("");
				return this;
			}
			break;
		default:
			break;
		}
		if (AppState.toggleEnabled) {
			Flags.toggled = !flag;
		}
		return this;
	}

	public void mouseClicked(MouseEvent event) {
		if(AppState.isClickEvent(event)) {
			if(event.getButton() == MouseEvent.BUTTON1) {
				Flags.handleClick(event);
			}
		}
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
		// Leaving the table sets the busy cursor.
		AppState.setBusyCursor(true);
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {
		if(AppState.isClickEvent(event)) {
			if(event.getButton() == MouseEvent.BUTTON1) {
				Flags.handleClick(event);
			}
		}
	}

}
