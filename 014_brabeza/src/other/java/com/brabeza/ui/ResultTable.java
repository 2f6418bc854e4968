/*
 * Shows result rows in a table whose columns are built by hand from the model's column specs, not
 * created by Swing. The constructor takes the configuration from the host and builds the model and
 * the renderer; rebuildColumns then removes the columns it added last time, sets the model's
 * status and adds one column for each spec. copySelection puts a rectangular cell selection on the
 * system clipboard as tab-separated lines, and a mouse release clears the selection of the host's
 * selection component.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class ResultTable
	extends JTable
	implements MouseListener
{
	ResultsModel model = null;
	CellRenderer renderer = null;
	TableConfig config = null;
	/**
	 * The columns this class added, kept so that the next rebuild can remove exactly these by
	 * identifier.
	 */
	Vector columns = null;
	
	private TableHost host = null;
	
	// Encoded texts, decoded when the class is loaded.
	private static String[] labels = new String[] {
		decode(""),
		decode("")
	};
	
	public ResultTable(TableHost host)
	{
		super();
		
		this.host = host;
		this.config = (TableConfig)host.getConfig();
		
		this.setupTable();
		this.columns = new Vector();
	}

	public void setupTable()
	{
		this.model = new ResultsModel(this.config);
		// Off, so that setModel makes no columns; rebuildColumns owns them, and until its first
		// call the table has none.
		this.setAutoCreateColumnsFromModel(false);
		this.setModel(this.model);
		this.setRowHeight(19);
		this.setGridColor(UiUtils.lightGray);
		this.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.setCellSelectionEnabled(true);
		this.setColumnSelectionAllowed(true);
		this.setRowSelectionAllowed(true);

		// One renderer instance is shared by every column built in rebuildColumns.
		this.renderer = new CellRenderer(this.model);

		addMouseListener(this);
	}

	/**
	 * Enables and disables columns according to the status.
	 */
	public void rebuildColumns(int inStatus)
	{
		int TEST = TableConfig.debugFlag;
		
		this.model.setStatus(inStatus);

		removal:
		{
			for (int i=0; i<this.columns.size(); i++)
			{
				TableColumn column = (TableColumn)this.columns.elementAt(i);
				// getColumn finds the column by identifier and throws if none has it, so
				// identifiers must stay unique among the table's columns.
				this.removeColumn(this.getColumn(column.getIdentifier()));
				
				if (TEST != 0) break removal;
			}
			
			this.columns.removeAllElements();
		}
		
		for (int i=0; i<this.model.getColumnCount(); i++)
		{
			ColumnSpec column = (ColumnSpec)this.model.getColumnAt(i);

			// Each column starts 40 pixels wide, shows model column modelIndex and has no cell
			// editor.
			TableColumn tableColumn =
				new TableColumn(column.modelIndex, 40, this.renderer, null);

			tableColumn.setIdentifier(column.identifier);

			this.columns.add(tableColumn);
			this.addColumn(tableColumn);

			if (TEST != 0) return;
		}
		
		this.revalidate();
		this.repaint();
	}

	/**
	 * Copies the selected cells to the clipboard as tab-separated text.
	 */
	public void copySelection()
	{
		int TEST = TableConfig.debugFlag;
		
		StringBuffer buffer = new StringBuffer();
		int numcols = this.getSelectedColumnCount();

		int numrows = this.getSelectedRowCount();
		int[] rowsselected = this.getSelectedRows();
		int[] colsselected = this.getSelectedColumns();
		// Copies only a rectangle: the selected rows, and likewise the columns, must have no gaps.
		// Rows 2, 3, 4 give a count of 3 and a span of 4 - 2 = 2, which passes; rows 2 and 4 give
		// a count of 2 but a span of 2, which fails and is logged.
		if (rowsselected.length == 0 || colsselected.length == 0 || !((numrows - 1 == rowsselected[rowsselected.length -1] - rowsselected[0]
				&& numrows == rowsselected.length) && (numcols - 1 == colsselected[colsselected.length -1] - colsselected[0]
						&& numcols == colsselected.length)))
		{
			AppLog.log(20, labels[0]);
			return;
		}

		rows:
		for (int i = 0; i < numrows; i++)
		{
			for (int j = 0; j < numcols; j++)
			{
				// Selected columns are view indexes and are converted, since the user may have
				// moved columns; row indexes are passed as they are.
				int columnIndex = this.convertColumnIndexToModel(colsselected[j]);
				Object value = this.model.getValueAt(rowsselected[i], columnIndex);

				if (TEST != 0) break rows;

				if (value == null)
				{
					buffer.append("");
				}
				else if (value instanceof Date)
				{
					// The date pattern is read from the settings for each date cell, so a changed
					// setting applies at the next copy.
					String formatter = StringDecoder.getSetting(labels[1]);
					SimpleDateFormat df = new SimpleDateFormat(formatter);
					value = df.format((Date)value);
					buffer.append(value);
				}
				else
				{
					buffer.append(value);
				}

				// A tab goes between cells but not after the last one, and each row ends with a
				// newline.
				if (j < numcols-1) buffer.append("\t");
			}
			
			buffer.append("\n");
		}
		
		StringSelection stringSelection = new StringSelection(buffer.toString());
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The selection object is also passed as owner, so nothing else is notified when the
		// clipboard contents are later replaced.
		clipboard.setContents(stringSelection, stringSelection);
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
	}

	/**
	 * Runs on every release over the table, so a click or drag here drops whatever the host's
	 * selection component had selected.
	 */
	public void mouseReleased(MouseEvent e)
	{
		// Clear the selection held by the host.
		host.getSelectionComponent().clearSelection();
	}

	/**
	 * Applies the repeating five-value XOR key and returns the interned result.
	 */
	private static String decode(String value)
	{
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 71;
					break;
				case 1:
					key = 125;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 84;
					break;
				default:
					key = 91;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
