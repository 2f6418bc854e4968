/*
 * A JTable whose DataTableModel is built from the host's TaskUsageModel, with columns managed by
 * hand instead of created from the model. rebuildColumns switches the model mode, removes the
 * columns this table added before and adds new ones from the model's descriptors. copySelection
 * puts a contiguous block of selected cells on the system clipboard as tab-separated lines. The
 * table listens to its own mouse events and clears the host view's selection when the button is
 * released.
 */
package com.brabeza.ui;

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
 * Table whose rectangular cell selection can be copied to the system clipboard as tab-separated text.
 */
public class CopyableTable2 extends JTable implements MouseListener
{
	DataTableModel model = null;
	TaskUsageModel dataSource = null;
	/**
	 * Holds exactly the columns added by rebuildColumns, so the next rebuild can find and remove
	 * them by identifier.
	 */
	Vector<TableColumn> columns = null;
	TableHost host = null;
	ValueRenderer headerRenderer = null;

	@Override
	public void mouseExited(MouseEvent e) {  }

	@Override
	public void mouseEntered(MouseEvent e) {  }

	@Override
	public void mouseReleased(MouseEvent e)
	{
		// Uses host, which the constructor assigns before setup registers this listener.
		host.getView().clearSelection();
	}

	@Override
	public void mouseClicked(MouseEvent e) {  }

	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	public CopyableTable2(TableHost host)
	{
		super();
		this.host = host;
		// Must be read before setup, because setup builds the model from dataSource.
		dataSource = this.host.getDataSource();
		columns = new Vector<TableColumn>();
		setup();
	}

	public void setup()
	{
		model = new DataTableModel(dataSource);
		// With auto-creation off, setModel adds no default columns, and rebuildColumns alone
		// decides which columns exist.
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(FileIO.backgroundColor);
		setBorder(BorderFactory.createLineBorder(Color.GRAY,1));
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		// A single instance, passed as the cell renderer of every column that rebuildColumns
		// creates.
		headerRenderer = new ValueRenderer(model);
		addMouseListener(this);
	}

	public void rebuildColumns(int option)
	{
		boolean catchBugs = TaskUsageModel.flag != 0;
		// rebuild table
		model.setMode(option);
		removal:
		{
			for (int i = 0; i < columns.size(); i++)
			{
				// The lookup by identifier returns the column as it currently sits in the table's
				// column model.
				TableColumn c = getColumn(columns.elementAt(i).getIdentifier());
				removeColumn(c);
				if (catchBugs) break removal;
			}
			columns.removeAllElements();
		}
		for (int i = 0; i < model.getColumnCount(); i++)
		{
			ColumnDescriptor colInfo = model.getDescriptor(i);
			// Each column starts 40 pixels wide, uses the shared renderer and no custom editor.
			// Its identifier lets the next rebuild find it through getColumn.
			TableColumn col = new TableColumn(colInfo.modelIndex, 40, headerRenderer, null);
			col.setIdentifier(colInfo.identifier);
			columns.add(col);
			addColumn(col);
            if (catchBugs) return;
        }
		revalidate();
		repaint();
	}

	public void copySelection()
	{
		boolean catchBugs = TaskUsageModel.flag != 0;
		StringBuffer sbf = new StringBuffer();
		int columnCount = this.getSelectedColumnCount();
		int rowCount = this.getSelectedRowCount();
		// Callers need at least one selected cell, because the check below reads the last element
		// of each array.
		int[] selectedRows = this.getSelectedRows();
		int[] selectedColumns = this.getSelectedColumns();
		// only a contiguous block of cells can be copied
		if (rowCount-1 != selectedRows[selectedRows.length-1]-selectedRows[0]
 				|| rowCount !=  selectedRows.length
 				|| columnCount-1 != selectedColumns[selectedColumns.length-1]-selectedColumns[0]
 				|| columnCount !=  selectedColumns.length)
		{
			// For example, selected rows {2,3,5} give a count of 3 but a span of 5-2=3, not 2, so
			// the selection is logged and nothing is copied.
			Logger2.log(20, errorKey);
			return;
        }
		rows:
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
		{
			for (int colIndex = 0; colIndex < columnCount; colIndex++)
			{

				int index = selectedColumns[colIndex];
				// Column positions in the view can differ from the model after columns are moved,
				// so each position is converted before the value is read.
				int c =  this.convertColumnIndexToModel(index);
				int r =  selectedRows[rowIndex];
				Object o = model.getValueAt(r,c);
				if (catchBugs)
					break rows;
				// Null and Date values give empty cells but still get their tab separator, which
				// keeps the columns aligned.
				if (o == null)
					sbf.append("");
				else if (!(o instanceof Date))
					sbf.append(o);
                if(colIndex < columnCount -1)
                    sbf.append("\t");
            }
			// Every row, the last one included, ends with a newline.
			sbf.append("\n");
			if (catchBugs)
				break;
        }
		// The StringSelection is passed both as the contents and as the clipboard owner.
		StringSelection stsel  = new StringSelection (sbf.toString());
		(Toolkit.getDefaultToolkit ()).getSystemClipboard ().setContents (stsel,stsel);
	}

	private static final String errorKey = decode("");

	// each character is xored with a repeating five-value sequence
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 8; break;
				case 1: k = 41; break;
				case 2: k = 28; break;
				case 3: k = 42; break;
				default: k = 14; break;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}
}
