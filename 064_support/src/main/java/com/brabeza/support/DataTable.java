/*
 * Draws report data as a cell-selectable grid whose columns are rebuilt for each report level, and
 * copies a rectangular selection to the system clipboard as tab-separated text. The constructor
 * takes the ReportData model from the TablePanel controller, and initTable wraps that model in a
 * ReportTableModel. refreshColumns uses the columns vector to remember which columns it added, so
 * the next call can remove them. Releasing the mouse button clears the selection in the
 * controller's main table.
 */
package com.brabeza.support;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class DataTable extends JTable implements MouseListener {
	ReportTableModel model = null;

	ColumnRenderer cellRenderer = null;

	ReportData tableData = null;

	Vector<TableColumn> columns = null;

	private TablePanel controller = null;

	private final static String errorTitle;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 95;
				break;
			case 1:
				key = 22;
				break;
			case 2:
				key = 87;
				break;
			case 3:
				key = 109;
				break;
			default:
				key = 88;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		errorTitle = new String(chars).intern();
	}

	public DataTable(TablePanel controller) {
		this.controller = controller;
		// The controller's model must be a ReportData; any other type makes this cast throw
		// ClassCastException.
		tableData = (ReportData) controller.getModel();
		initTable();
		columns = new Vector<TableColumn>();
	}

	public void initTable() {
		model = new ReportTableModel(tableData);
		// Columns are not created automatically because refreshColumns builds them itself from the
		// model's ColumnInfo.
		setAutoCreateColumnsFromModel(false);
		setModel(model);

		setRowHeight(19);
		setGridColor(AppSupport.lightGrayColor);

		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);

		cellRenderer = new ColumnRenderer(model);
		addMouseListener(this);
	}

	/**
	 * Old columns are looked up by their stored identifier and removed. Then one column per model
	 * column at the given level is added, each with a width of 40 and the shared renderer. When
	 * ReportData.flag is set, at most one column is removed, at most one is added, and the method
	 * returns before revalidate.
	 */
	public void refreshColumns(int level) {
		boolean flag = ReportData.flag;
		// clean old columns
		model.setLevel(level);
		for (int i = 0; i < columns.size(); i++) {
			removeColumn(this.getColumn(columns.elementAt(i).getIdentifier()));
			if(flag) break;
		}

		if (!flag || columns.isEmpty()) {
			columns.removeAllElements();
		}
		// create new columns anyway
		for (int i = 0; i < model.getColumnCount(); i++) {
			ColumnInfo info = model.getColumnInfo(i);
			TableColumn column = new TableColumn(info.modelIndex, 40, cellRenderer, null);
			column.setIdentifier(info.identifier);
			// remember column to remove for the next renewal
			columns.add(column);
			addColumn(column);
			if(flag) return;
		}

		revalidate();
		repaint();
	}

	/**
	 * Copies the selected cells to the clipboard as tab-separated text; date values are left out.
	 */
	public void copySelection() {
		boolean flag = ReportData.flag;
		StringBuffer buffer = new StringBuffer();
		int numcols = getSelectedColumnCount();
		int numrows = getSelectedRowCount();
		int[] rowsselected = getSelectedRows();
		int[] colsselected = getSelectedColumns();

		boolean invalidSelection = false;
		// The selection must be one contiguous block. For example, rows {2,3,4} with count 3 give
		// 3-1 == 4-2, so the selection is accepted; rows {2,4} with count 2 give 1 != 2, so dialog
		// 20 is shown and nothing is copied.
		if (rowsselected.length == 0 || colsselected.length == 0 || !((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] && rowsselected.length == numrows) && (
				numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] && colsselected.length == numcols))) {
			invalidSelection = true;
			Dialogs.show(20, errorTitle);
		}


		if (!invalidSelection) {
			rows:
			for (int i = 0; i < numrows; i++) {
				for (int j = 0; j < numcols; j++) {
					// Converting the view index to a model index makes the copy follow the columns
					// as displayed, even after the user reorders them.
					int columnIndex = convertColumnIndexToModel(colsselected[j]);
					Object object = model.getValueAt(rowsselected[i], columnIndex);
					if(flag) break rows;

					if (object == null) object = "";
					// A Date cell adds nothing, but the tab after it is still appended, so the
					// columns stay aligned.
					if (!(object instanceof Date)) buffer.append(object);
					if (j < numcols - 1) buffer.append("\t");
				}
				buffer.append("\n");
				if(flag) break;
			}
			StringSelection stringSelection = new StringSelection(buffer.toString());			
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// The StringSelection is also passed as the clipboard owner.
			clipboard.setContents(stringSelection, stringSelection);
		}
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
		// clear selection in main table when a mouse is used for the new selection
		controller.getMainTable().clearSelection();
    }
}
