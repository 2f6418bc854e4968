/*
 * A Swing table that shows the columns of a ColumnTableModel built on the host's DataModel.
 * rebuildColumns reconfigures that model for a user type and swaps in a matching set of columns.
 * copySelection puts a rectangular cell selection on the system clipboard as tab-separated text.
 * Releasing the mouse over this table clears the selection of the host's linked table.
 */
package com.brabeza.ui;

import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.spv.Messages;
import com.brabeza.view.ColumnInfo;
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

public class CopyableTable extends JTable implements MouseListener
{
	ColumnTableModel model;
	DataModel dataModel;
	/**
	 * Holds the columns this table added, so rebuildColumns can remove exactly those before adding
	 * new ones.
	 */
	Vector<TableColumn> columns;
	Controller2 host;
	/**
	 * One renderer shared by every column that rebuildColumns creates.
	 */
	DefaultTableCellRenderer columnRenderer;
	/**
	 * Logged by copySelection when the selection is not one rectangular block.
	 */
	private static final String message;

	static {
		// Each character is XORed with one of five keys, chosen by its position mod 5, and the
		// result is interned.
		char[] chars = "".toCharArray();
		for (int n = 0; n < chars.length; n++) {
			switch (n % 5) {
				case 0:chars[n] = (char)(chars[n] ^ 92);break;
				case 1:chars[n] = (char)(chars[n] ^ 10);break;
				case 2:chars[n] = (char)(chars[n] ^ 106);break;
				case 3:chars[n] = (char)(chars[n] ^ 25);break;
				default:chars[n] = (char)(chars[n] ^ 118);break;
			}
		}
		message = new String(chars).intern();
	}

	public CopyableTable(Controller2 host)
	{
		model = null;
		dataModel = null;
		columns = null;
		this.host = null;
		columnRenderer = null;
		this.host = host;
		// The data model must be fetched before initTable, because ColumnTableModel is built on
		// it.
		dataModel = this.host.getDataModel();
		columns = new Vector<TableColumn>();
		initTable();
	}

	public void initTable()
	{
		model = new ColumnTableModel(dataModel);
		// With auto-creation off, setModel adds no columns, so the columns shown come only from
		// rebuildColumns.
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(Messages.lightGrayColor);
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		columnRenderer = new DefaultTableCellRenderer();
		addMouseListener(this);
	}

	public void rebuildColumns(int userType)
	{
		boolean D = DataModel.debugMode;
		// The model is reconfigured first so that getColumnCount and getColumnAt below reflect
		// userType.
		model.configure(userType);
		int i = 0;
		while(true) {
			if (i < columns.size()) {
				TableColumn column = columns.elementAt(i);
				// The column is found by its identifier, so identifiers must be unique among the
				// shown columns.
				TableColumn tableColumn = getColumn(column.getIdentifier());
				removeColumn(tableColumn);
				++i;
				if(D) {
					break;
				}
				if(!D) {
					continue;
				}
			}
			columns.removeAllElements();
			break;
		}

		int a = 0;
		while(a < model.getColumnCount()) {
			ColumnInfo info = model.getColumnAt(a);
			// modelIndex ties this view column to its model column; the starting width is 40.
			TableColumn newColumn = new TableColumn(info.modelIndex, 40, columnRenderer, null);
			newColumn.setIdentifier(info.identifier);
			columns.add(newColumn);
			addColumn(newColumn);
			++a;
			if(D) {
				return;
			}
			if (D) {
				break;
			}
		}
		this.revalidate();
		this.repaint();
	}

	public void copySelection() {
		boolean D = DataModel.debugMode;
		StringBuffer buf = new StringBuffer();
		int colCount = getSelectedColumnCount();
		int rowCount = getSelectedRowCount();
		int irowsselected[] = getSelectedRows();
		int icolsselected[] = getSelectedColumns();

		// Rows or columns that are not contiguous are rejected. For example, with rows 2, 3 and 5
		// selected, rowCount is 3 but 5 − 2 = 3 ≠ 2, so the message is logged and the clipboard is
		// left unchanged. At least one row and one column must be selected.
		if (((rowCount - 1) != (irowsselected[irowsselected.length - 1] - irowsselected[0])) || 
			(rowCount != irowsselected.length) || (((colCount - 1) != (icolsselected[icolsselected.length - 1] - icolsselected[0]))) || 
			(colCount != (icolsselected.length))) {
			Logger2.log(20, message);
			return;
		} else 
			for (int a = 0; a < rowCount; a++) {
				for (int b = 0; b < colCount; b++) {
					// Converts the view column index to a model index, because the user may have
					// moved columns.
					int row = convertColumnIndexToModel(icolsselected[b]);
					Object value = model.getValueAt(irowsselected[a], row);
					if(!D) {
						// A null value gives an empty cell, and Date values are also left empty.
						// Cells are tab-separated, and each row, including the last, ends with a
						// newline.
						if (value == null) {
							buf.append("");
						}
						else if (!(value instanceof Date)) {
							buf.append(value);
						}
					}
					if(b < colCount - 1) {
						buf.append("\t");
					}
				}
				buf.append("\n");
			}
		StringSelection stringselection = new StringSelection(buf.toString());
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard clipboard = toolkit.getSystemClipboard();
		clipboard.setContents(stringselection, stringselection);
		return;
	}

	public void mouseClicked(MouseEvent mouseevent) {
	}

	public void mouseEntered(MouseEvent mouseevent) {
	}

	public void mouseExited(MouseEvent mouseevent) {
	}

	public void mousePressed(MouseEvent mouseevent) {
	}

	public void mouseReleased(MouseEvent mouseevent) {
		host.getLinkedTable().clearSelection();
	}
}
