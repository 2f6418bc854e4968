/*
 * A table of results from a TableModel2, with cell selection, one shared HighlightCellRenderer on
 * every column, and clipboard copy. rebuildColumns reloads the model for a project and replaces
 * the tracked TableColumns with fresh ones. copySelection writes the selected block to the
 * clipboard as tab-separated text. A mouse release clears the main window table's selection.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class ResultTable extends JTable implements MouseListener
{
	TableModel2 model = null;
	HighlightCellRenderer renderer = null;
	AppSettings settings = null;
	Vector<TableColumn> columns = null;
	private MainWindow2 owner = null;
	private static final String alertText = decode("");

	// Reverses the XOR masking applied to the string literal.
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 78;
				break;
			case 1:
				key = 119;
				break;
			case 2:
				key = 66;
				break;
			case 3:
				key = 101;
				break;
			default:
				key = 110;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ResultTable(MainWindow2 mainwin) 
	{
		
		this.owner = mainwin;
		this.settings = mainwin.getSettings();
		initTable();
		columns = new Vector<TableColumn>();
	}

	public void initTable()
	{
		model = new TableModel2(settings);
		// Columns come from rebuildColumns rather than from the model, so the table starts with
		// none.
		setAutoCreateColumnsFromModel(false);		
		setModel(model);
				
		setRowHeight(19);
		setGridColor(ResourceUtil.defaultBackground);
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);

		renderer = new HighlightCellRenderer(model);
		addMouseListener(this);
		
	}
	
	public void rebuildColumns(int projectid)
	{
		int i;
		model.loadProject(projectid);
		// Old columns are removed by identifier from the tracked list before that list is cleared,
		// so only columns this method added are dropped.
		for(i=0;i < columns.size();i++)removeColumn(getColumn(columns.elementAt(i).getIdentifier()));
		columns.removeAllElements();
		for(i=0;i<model.getColumnCount();i++) 
		{			
			ColumnDescriptor cd = model.getColumnInfo(i);
			// Each column points at the model index from its descriptor and starts 40 pixels wide.
			// Its identifier is set so the next rebuild can remove it.
			TableColumn tc = new TableColumn(cd.m_index, 40,renderer,null);
			tc.setIdentifier(cd.identifier);
			columns.add(tc);
			addColumn(tc);
		}
		revalidate();
		repaint();
	}
	
	public void copySelection() 
	{
		StringBuffer buf = new StringBuffer();
		int numcols = getSelectedColumnCount();
		int numrows = getSelectedRowCount();
		int[] rowsselected = getSelectedRows();
		int[] colsselected = getSelectedColumns();
		// Only a contiguous block of cells can be copied.
		if (rowsselected.length == 0 || colsselected.length == 0 || !((numrows-1 == rowsselected[rowsselected.length-1] - rowsselected[0] &&
				numrows == rowsselected.length) &&
				(numcols-1 == colsselected[colsselected.length-1] - colsselected[0] &&
						numcols == colsselected.length)))
		{
			// Shows the stored alert with code 20 and copies nothing. For example, rows 2, 3 and 5
			// give a count of 3 but a span of 5 - 2 = 3 rather than 2, so the selection is
			// refused.
			AppLogger.showCodedAlert(20,alertText);
			return;
		}

		for (int i = 0; i < numrows; i++) 
		{
			for (int j = 0; j < numcols; j++) 
			{
				// Only the column index is converted to model order; row indices are passed on as
				// they are.
				int ridx = convertColumnIndexToModel(colsselected[j]);
				Object value = model.getValueAt(rowsselected[i], ridx);
				
				if (value==null)buf.append("");
				else 
				{
					// Date values add nothing and null adds an empty string, so both leave an
					// empty cell between the tabs.
					if(value instanceof java.util.Date) {}
					else buf.append(value);
				}
				if (j < numcols-1)buf.append("\t");
			}
			buf.append("\n");
		}
		
		StringSelection strSel = new StringSelection(buf.toString());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(strSel, strSel);
	}

	public void mouseClicked(MouseEvent arg0) 
	{
		
		
	}

	public void mouseEntered(MouseEvent arg0) 
	{
		
		
	}

	public void mouseExited(MouseEvent arg0) 
	{
		
		
	}

	public void mousePressed(MouseEvent arg0) 
	{
		
		
	}

	public void mouseReleased(MouseEvent arg0) 
	{
		
	 // Any mouse release on this table clears the main table's selection.
	 owner.getMainTable().clearSelection();
	}
	
	
}
