package com.brabeza.gui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class CopyableTable
		extends JTable
		implements MouseListener {

	TableDataModel model = null;
	WeekendCellRenderer headerRenderer = null;
	Session2 context = null;
	Vector columns = null;
	private ViewHost host = null;
	private static String[] strings;

	public CopyableTable(ViewHost host) {
		this.host = host;
		context = (Session2) host.getSession();
		setupTable();
		columns = new Vector();

	}

	public void setupTable() {
		model = new TableDataModel(context);
		this.setAutoCreateColumnsFromModel(false);
		this.setModel(model);
		setRowHeight(19);
		setGridColor(GetXMLData.grayColor);
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		headerRenderer = new WeekendCellRenderer(this.model);
		addMouseListener(this);
	}

	public void refreshColumns(int hostId) {
		int t = Session2.guardFlag;
		model.setHost(hostId);

		for (int i = 0; i < columns.size(); i++) {
			TableColumn oldColumn = (TableColumn) columns.elementAt(i);
			removeColumn(getColumn(oldColumn.getIdentifier()));
			if (t != 0) {
				break;
			}
		}
		columns.removeAllElements();

		for (int i = 0; i < model.getColumnCount(); i++) {
			ColumnDescriptor info = model.getColumnInfo(i);
			TableColumn newColumn = new TableColumn(info.m_index, 40,
					this.headerRenderer, null);
			newColumn.setIdentifier(info.identifier);
			columns.add(newColumn);
			this.addColumn(newColumn);
			if (t != 0) {
				return;
			}
			if (t != 0) {
				break;
			}
		}
		this.revalidate();
		this.repaint();
	}

	/**
	 * Copies a contiguous cell selection to the system clipboard as
	 * tab-separated rows.
	 */
	public void copySelection() {
		int t = Session2.guardFlag;
		StringBuffer sbf = new StringBuffer();

		int numcols = getSelectedColumnCount();
		int numrows = getSelectedRowCount();
		int[] rowsselected = getSelectedRows();
		int[] colsselected = getSelectedColumns();
		if (rowsselected.length == 0 || colsselected.length == 0 || !((numrows - 1 == rowsselected[rowsselected.length - 1]
				- rowsselected[0] && numrows == rowsselected.length) && (numcols - 1 == colsselected[colsselected.length
						- 1]
						- colsselected[0] && numcols == colsselected.length))) {
			Log.log(20, strings[1]);
			return;
		}

		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				int modelCol = this.convertColumnIndexToModel(colsselected[j]);
				Object obj = this.model.getValueAt(rowsselected[i], modelCol);
				if (t == 0) {
					cell: {
						if (obj == null) {
							sbf.append("");
							if (t == 0) {
								break cell;
							}
						}
						if (obj instanceof Date) {
							String fmString = PropertyStore
									.get(strings[0]);
							obj = new SimpleDateFormat(fmString).format((Date) obj);
							if (t != 0) {
								sbf.append(obj);
							}
						} else {
							sbf.append(obj);
						}
					}
				}
				if (j < numcols - 1) {
					sbf.append("\t");
				}
				if (t != 0) {
					break;
				}
			}
			sbf.append("\n");
		}

		StringSelection stsel = new StringSelection(sbf.toString());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel,
				stsel);
	}

	/*
	 * Unimplemented methods for MouseListener
	 */
	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Clears the host's selection whenever the mouse is released
	 */
	public void mouseReleased(MouseEvent e) {
		host.getTable().clearSelection();
	}

	static {
		strings = new String[2];
		char[] c = "".toCharArray();

		for (int i = 0; i < c.length; i++) {
			c[i] = (char) (c[i] ^ "4\u0013\u000f\u0006A".charAt(i % 5));
		}
		strings[0] = new String(c).intern();
		c = "".toCharArray();

		for (int i = 0; i < c.length; i++) {
			c[i] = (char) (c[i] ^ "4\u0013\u000f\u0006A".charAt(i % 5));
		}
		strings[1] = new String(c).intern();
	}
}
