/*
 * JTable that shows a host's TableData through a ResultTableModel, with columns built by hand
 * rather than taken from the model. rebuildColumns passes a type to the model, removes the columns
 * it added earlier and adds one TableColumn per model column, all sharing one CellRenderer.
 * copySelection puts a rectangular selection on the clipboard as tab-separated rows, formatting
 * dates with a stored pattern. Releasing the mouse clears the host's linked table selection.
 */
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

// Table View Class
public class ResultTable extends JTable implements MouseListener
{
	ResultTableModel model = null;
	TableData source = null;
	/**
	 * Holds the TableColumns this class added, so rebuildColumns can remove exactly those before
	 * building new ones.
	 */
	Vector columns = null;
	TableHost host = null;
	CellRenderer renderer = null;
	
	private static String[] strings = {
		_cvt(""), _cvt("")	
	};

	public ResultTable(TableHost host1) 
	{
		host = host1; 
		source = (TableData) host.getTableData();
		columns = new Vector();
		
		setupTable();
	}

	public void setupTable()
	{
		model = new ResultTableModel(source);	
		// Automatic column creation is switched off before setModel, so no columns appear until
		// rebuildColumns adds them.
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(AppSupport.grayColor);
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));

		setAutoResizeMode(AUTO_RESIZE_OFF);
        // Cell, row and column selection together allow a rectangular block selection, which
        // copySelection requires.
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);  
        
        renderer = new CellRenderer(model);
        addMouseListener(this);
	}

	public void rebuildColumns(int type)
	{
	    int mf = TableData.flowFlag;
	    
		// pass the type to the model
		model.setType(type);
		
		// need to remove all columns
		for (int i=0;i<columns.size();i++)
		{
			TableColumn column = (TableColumn)columns.elementAt(i);
			Object identifier = column.getIdentifier();
			// Looks the column up by identifier in the column model; getColumn throws
			// IllegalArgumentException if that identifier is no longer present.
			removeColumn(getColumn(identifier));
			
			if (mf != 0) break;  
			if (mf != 0) continue; 
		}
				
		columns.removeAllElements();
		
		// add columns for each column in data set
		for (int i=0;i<model.getColumnCount();i++)
		{
			ColumnInfo info = (ColumnInfo)model.getColumnInfo(i);
			// Each column maps to info.modelIndex, starts 40 pixels wide and uses the shared
			// renderer; its identifier is what the next rebuild uses to remove it.
			TableColumn column = new TableColumn(info.modelIndex, 40, renderer, null);
			column.setIdentifier(info.identifier);
			columns.add(column);
			addColumn(column);
			
			if (mf != 0) return;
			if (mf != 0) break;
		}

		revalidate();
		repaint();		
	}
	
	public void copySelection()
	{
	    int mf = TableData.flowFlag;
	    
		StringBuffer data = new StringBuffer();
		int columncount = getSelectedColumnCount();
		int rowcount = getSelectedRowCount();
		int rows[] = getSelectedRows();
		int columns[] = getSelectedColumns();
		// Set true only when the selection is non-empty and both rows and columns form one
		// unbroken run: rows 2,3,4 give count 3 and span 4-2 = 2 = 3-1, but rows 2,4 give count 2
		// and span 2, which fails. A failed check copies nothing and only logs at level 20.
		boolean orderFaced = false;

		// check is selection is not empty and not discontinuous
		if (rows.length > 0 && columns.length > 0
			&& (rowcount-1 == rows[rows.length-1] - rows[0]) && (rowcount == rows.length)
			&& (columncount-1 == columns[columns.length-1] - columns[0]) && (columncount == columns.length))
			orderFaced = true;
		
		// only if continious selection is made
		if (orderFaced) 
		{
			for (int m=0;m<rowcount;m++) 
			{
				for (int k=0;k<columncount;k++) 
				{
				    // Selected view column indices are mapped to model indices because columns can
				    // be reordered in the view; row indices are passed as selected.
				    int iCol = convertColumnIndexToModel(columns[k]);

					Object valobj = model.getValueAt(rows[m], iCol);

					if (mf != 0) break;
	
					// should not happen
					if (valobj == null)
						data.append("");
					// check whether a value is date
					else if (valobj instanceof Date) {
						// The date pattern is read from PropertyStore for every date cell, and a
						// new formatter is built each time.
						String format = PropertyStore.get(strings[1]);
						SimpleDateFormat sdf = new SimpleDateFormat(format);
						valobj = sdf.format((Date)valobj);
						data.append(valobj);
					}
					else
						data.append(valobj);
		
					// Tabs go only between cells and every row ends with a newline, so a 2x2 block
					// yields a TAB b NEWLINE c TAB d NEWLINE.
					if (k < columncount-1)
						data.append("\t");
				}
	
				if (mf != 0) break;
				data.append("\n");
			}
			
			// place value in clip board
			StringSelection ss = new StringSelection(data.toString());
			Toolkit tk = Toolkit.getDefaultToolkit();
			// The StringSelection serves as both the clipboard contents and its owner.
			tk.getSystemClipboard().setContents(ss, ss);
		}
		else
			Log.log(20, strings[0]);			
	}

	public void mouseClicked(MouseEvent event){}
	public void mouseEntered(MouseEvent event){}
	public void mouseExited(MouseEvent event){}
	public void mousePressed(MouseEvent event){}
	/**
	 * Releasing the mouse in this table clears the selection in the host's linked table, while
	 * this table's own selection stays.
	 */
	public void mouseReleased(MouseEvent event){
		host.getLinkedTable().clearSelection();
	}

    /**
     * XORs each char with a key that cycles through five values by position, then interns the
     * result; applying the same cycle again reverses it.
     */
    private static String _cvt(String sPar)
    {
        char chars[] = sPar.toCharArray();

        for(int i=0;i<chars.length;i++) {
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 81; break;
                case 1:
                    key = 38; break;
                case 2:
                    key = 120; break;
                case 3:
                    key = 58; break;
                case 4:
                    key = 117; break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
