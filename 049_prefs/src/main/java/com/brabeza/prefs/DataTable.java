package com.brabeza.prefs;

import com.brabeza.datefmt.ColumnInfo;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 *	Table showing query result data.
 */
public class DataTable extends JTable implements MouseListener {

	ResultTableModel model = null;
	QueryResult result = null;
	Vector columns = null;
	ResultPanel panel = null;
	HeaderRenderer renderer = null;
	private static String invalidSelectionMessage;

	static {
		invalidSelectionMessage = decode("".toCharArray());
	}

	/**
	 *	Construct a new JTable to contain application data values.
	 */
	public DataTable(ResultPanel p) {

		this.panel = p;
		this.result = (QueryResult) this.panel.getQueryResult();
		this.columns = new Vector();
		reset();
	}

	/**
	 *	Rebuild the <code>JTable</code> with current data.
	 */
	public void reset() {

		this.model = new ResultTableModel(this.result);
		setAutoCreateColumnsFromModel(false);
		setModel(this.model);
		setRowHeight(19);
		setGridColor(Theme.lightGray);
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		this.renderer = new HeaderRenderer(this.model);
		addMouseListener(this);
	}

	/**
	 *	Replace existing columns with the ones of the model.
	 *	
	 *	@param	indexStart	index passed on to the model before the columns are rebuilt.
	 */
	public void updateColumns(int indexStart) {

		boolean b = QueryResult.flag;
		model.setColumnStart(indexStart);
		int ci = 0;
		// remove current column entries from JTable display
		while (ci < this.columns.size()) {
			TableColumn c = (TableColumn) this.columns.elementAt(ci);
			TableColumn removed = getColumn(c.getIdentifier());
			removeColumn(removed);
			ci++;
			if (b)
				break;
		}
		if (!b) {
			// empty the temporary data cache
			this.columns.removeAllElements();
		}
		// add each column header to JTable display and cache table column
		ci = 0;
		while (ci < model.getColumnCount()) {
			ColumnInfo info = this.model.getColumnInfo(ci);
			TableColumn col = new TableColumn(info.modelIndex, 40, this.renderer, null);
			col.setIdentifier(info.identifier);
			this.columns.add(col);
			this.addColumn(col);
			ci++;
			if (b) {
				return;
			}
			if (b)
				break;
		}
		revalidate();
		repaint();
	}

	/**
	 *  Copy selected table cells into system clipboard.
	 */
	public void copySelection() {

		boolean b = QueryResult.flag;
		// Place selected cell contents into a StringBuffer
		StringBuffer sbf = new StringBuffer();
		int numcols = getSelectedColumnCount();
		int numrows = getSelectedRowCount();
		int[] rowsselected = getSelectedRows();
		int[] colsselected = getSelectedColumns();
		// only one contiguous block of cells can be copied
		if (rowsselected.length == 0 || colsselected.length == 0
				|| !(((numrows - 1) == (rowsselected[rowsselected.length - 1] - rowsselected[0])) && (numrows == rowsselected.length)
				&& ((numcols - 1) == (colsselected[colsselected.length - 1] - colsselected[0])) && (numcols == colsselected.length))) {
			Dialogs.message(20, invalidSelectionMessage);
			return;
		}
		rows:
		for (int r = 0; r < numrows; r++) {
			for (int c = 0; c < numcols; c++) {
				// translate view coord into model coord before data retrieval
				int mcol = this.convertColumnIndexToModel(colsselected[c]);
				Object value = this.model.getValueAt(rowsselected[r], mcol);
				if (b)
					break rows;
				// dates are left out
				if (value == null) {
					sbf.append("");
				} else if (!(value instanceof Date)) {
					sbf.append(value);
				}
				// cells are separated by a TAB char
				if (c < numcols - 1) {
					sbf.append("\t");
				}
			}
			// each row ends with a new line
			sbf.append("\n");
			if (b)
				break;
		}
		// Copy the whole thing onto the clipboard
		StringSelection trn = new StringSelection(sbf.toString());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(trn, trn);
	}

	private static String decode(char[] chars) {

		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 17;
				break;
			case 1:
				key = 16;
				break;
			case 2:
				key = 111;
				break;
			case 3:
				key = 59;
				break;
			default:
				key = 89;
				break;
			}
			chars[i] ^= key;
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {

		this.panel.getCompanionTable().clearSelection();
	}
}
