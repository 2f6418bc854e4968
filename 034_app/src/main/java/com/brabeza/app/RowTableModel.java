/*
 * Read-only Swing table model over the current document's rows. loadRows fetches the list from
 * AppContext, getValueAt maps each of ten columns to a TableRow getter, and column titles, widths
 * and alignments come from ColumnSpec entries built in the constructor. Both rows and columns are
 * static, so all instances share them and each new instance rebuilds the columns for all. loadRows
 * must run before getValueAt, while getRowCount and getRow treat a null list as empty.
 */
package com.brabeza.app;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.AppSettings;
import com.brabeza.Quantity;
import com.brabeza.Status;
import com.brabeza.TableRow;

public class RowTableModel extends AbstractTableModel {
	protected static LinkedList rows = null;

	private static Vector columns = null;

	public RowTableModel() {
		super();
		initColumns();
	}

	private void initColumns() {
		columns = new Vector(10);
		int i = 0;
		// The default column is 60 wide and right-aligned. Column 0 is 25 wide; column 1 is 200
		// and left-aligned; columns 3 and 8 are 80 and left-aligned; columns 2 and 9 are
		// left-aligned at 60.
		while (i < 10) {
			int width = 60;
			int alignment = SwingConstants.RIGHT;
			switch (i) {
				case 0:
					width = 25;
					break;
				case 1:
					width = 200;
					alignment = SwingConstants.LEFT;
					break;
				case 3:
				case 8:
					width = 80;
					alignment = SwingConstants.LEFT;
					break;
				case 2:
				case 9:
					alignment = SwingConstants.LEFT;
					break;
				default:
					alignment = SwingConstants.RIGHT;
					break;
			}
			if (AppUtils.getDisplayMode() == 1) {
				// In display mode 1 each width is multiplied by the scale and truncated back to
				// int; at 1.2, 200 becomes 240 and 25 becomes 30.
				width *= AppUtils.getScale();
			}
			columns.add(new ColumnSpec(ColumnSpec.titles[i], width, alignment, i));
			i++;
		}
	}

	public void loadRows(AppSettings settings) {
		rows = AppContext.getDocument().getRows();
		if ((null != rows) && (rows.size() > 0)) {
			TableRow firstRow = (TableRow) rows.getFirst();
			// A first row whose operation equals 0 is removed, so it never appears in the table.
			if (firstRow.getOperation().equals(new Integer(0))) {
				rows.removeFirst();
			}
		}
	}

	public Object getValueAt(int row, int col) {
		Object result = null;
		int i = col;
		// Needs rows loaded and an index within range; otherwise the call throws.
		TableRow aRow = (TableRow) rows.get(row);
		switch (i) {
			case 0:
				result = aRow.getOperation();
				break;
			case 1:
				result = aRow.getId();
				break;
			case 2:
				result = aRow.getName();
				break;
			case 3:
				result = aRow.getExecutor();
				break;
			case 4:
				result = null;
				Number number = aRow.getCompletion();
				if (number != null) {
					// Completion is shown as a whole percentage, so 42.7 becomes "42%". Null
					// values from the getters leave the cell null.
					result = Integer.toString(number.intValue()) + '%';
				}
				break;
			case 5:
				result = null;
				Quantity progress = aRow.getExecProgress();
				if (progress != null) {
					result = progress.toString();
				}
				break;
			case 6:
				result = null;
				Quantity produced = aRow.getProductProgress();
				if (produced != null) {
					result = produced.toString();
				}
				break;
			case 7:
				result = aRow.getDate();
				break;
			case 8:
				result = null;
				Status status = aRow.getStatus();
				if (status != null) {
					result = status.toString();
				}
				break;
			case 9:
				result = aRow.getComment();
				break;
			default:
				result = null;
				break;
		}
		return result;
	}

	public int getRowCount() {
		int result = 0;
		if (null != rows) {
			result = rows.size();
		} else {
			result = 0;
		}
		return result;
	}

	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int col) {
		return getColumn(col).title;
	}

	/**
	 * Get a column spec object at given col position.
	 */
	public ColumnSpec getColumn(int col) {
		return (ColumnSpec) columns.elementAt(col);
	}

	/**
	 * Whether given cell is editable. This table is read-only.
	 *
	 * @return whether given cell is editable, always false for this implementation
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Returns null when no rows are loaded; an out-of-range index still throws.
	 */
	public TableRow getRow(int row) {
		TableRow result = null;
		if (null != rows) {
			result = (TableRow) rows.get(row);
		} else {
			result = null;
		}
		return result;
	}
}
