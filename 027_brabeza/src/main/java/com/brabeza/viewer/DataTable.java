/*
 * Shows a DataModel's data through a ViewTableModel in a JTable whose columns are built by hand
 * rather than from the model. reloadColumns switches the model to another view and swaps the old
 * columns, tracked in the columns vector, for new ones that share one renderer. copySelection puts
 * a rectangular cell selection on the system clipboard as tab-separated text.
 */
package com.brabeza.viewer;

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

public class DataTable extends JTable implements MouseListener
{

	ViewTableModel model;
	DataModel dataSource;
	Vector<TableColumn> columns;
	SplitTablePanel parent;
	DataCellRenderer cellRenderer;

	public DataTable(SplitTablePanel panel)
	{
		super();
		model = null;
		dataSource = null;
		columns = null;
		parent = null;
		cellRenderer = null;
		parent = panel;
		dataSource = (DataModel) parent.getTableModel();
		columns = new Vector<TableColumn>();
		setup();
	}

	public void setup()
	{
		model = new ViewTableModel(dataSource);
		// This must be off before setModel, or JTable would build default columns that
		// reloadColumns does not track.
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(AppEnvironment.defaultBackground);
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		// With resizing off, columns keep the width of 40 set in reloadColumns, and the table
		// grows sideways instead of squeezing them.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		cellRenderer = new DataCellRenderer(model);
		addMouseListener(this);
	}

	public void reloadColumns(int i)
	{
		int flag = DataModel.flowState;
		model.loadView(i);
		int j = 0;
		do
		{
			if (j >= columns.size())
			{
				columns.removeAllElements();
				break;
			}
			// Only columns recorded in the columns vector are removed, each found by its
			// identifier; the vector is emptied afterwards.
			removeColumn(getColumn(columns.elementAt(j).getIdentifier()));
			j++;
		} while (flag == 0);
		j = 0;
		do
		{
			if (j >= model.getColumnCount())
				break;
			ColumnSpec spec = model.getColumnSpec(j);
			// Every column gets width 40 and the shared renderer; its model index comes from the
			// view's column spec.
			TableColumn column = new TableColumn(spec.modelIndex, 40, cellRenderer, null);
			column.setIdentifier(spec.identifier);
			columns.add(column);
			addColumn(column);
			j++;
			if (flag != 0)
				return;
		} while (true);
		revalidate();
		repaint();
	}

	public void copySelection()
	{
		int flag = DataModel.flowState;
		StringBuffer buffer = new StringBuffer();
		int columnCount = getSelectedColumnCount();
		int rowCount = getSelectedRowCount();
		int selectedRows[] = getSelectedRows();
		int selectedColumns[] = getSelectedColumns();
		// only a single contiguous block of cells can be copied
		if (selectedRows.length > 0 && selectedColumns.length > 0
				&& rowCount - 1 == selectedRows[selectedRows.length - 1] - selectedRows[0] && rowCount == selectedRows.length
				&& columnCount - 1 == selectedColumns[selectedColumns.length - 1] - selectedColumns[0] && columnCount == selectedColumns.length)
		{
			// The check above passes for rows 2, 3 and 4 (3 selected, spanning 4-2+1=3) but fails
			// for rows 2 and 4, which span 3 rows with only 2 selected.
			int row = 0;
			rows:
			while (row < rowCount)
			{
				int col = 0;
				while (col < columnCount)
				{
					// View column positions can differ from model positions after reordering, so
					// each one is converted before reading.
					int modelColumn = convertColumnIndexToModel(selectedColumns[col]);
					Object value = model.getValueAt(selectedRows[row], modelColumn);
					if (flag != 0)
						break rows;
					// dates are left out of the copied text
					if (value == null)
						buffer.append("");
					else if (!(value instanceof Date))
						buffer.append(value);
					// Null and Date cells still get their tab, so later values stay in the right
					// columns.
					if (col < columnCount - 1)
						buffer.append("\t");
					col++;
				}
				buffer.append("\n");
				row++;
				if (flag != 0)
					break;
			}
			StringSelection selection = new StringSelection(buffer.toString());
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
		}
		else
		{
			// Any other selection, including an empty one, only shows message 20.
			Console.showMessage(20, strings);
		}
	}

	public void mouseClicked(MouseEvent event)
	{
	}

	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
	}

	public void mousePressed(MouseEvent event)
	{
	}

	public void mouseReleased(MouseEvent event)
	{
		// Releasing the mouse in this table clears any selection in the panel's main table.
		parent.getMainTable().clearSelection();
	}

	private static final String strings;

	static
	{
		// the stored string is XOR-masked with a five-character key
		char[] chars = "".toCharArray();
		int k = 0;
		do
		{
			chars[k] = (char) (chars[k] ^ "\034C\006f\024".charAt(k % 5));
			k++;
		}
		while (k < chars.length);
		strings = new String(chars).intern();
	}
}
