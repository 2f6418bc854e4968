/*
 * A two-column table model that lists the accounts an account refers to by id. loadRows resolves
 * each id through the current project, turns each found account into a row, and fires one
 * data-changed event. The filter passed to the constructor is registered as a listener, so it sees
 * every reload.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.spv.PredecessorFilter;

public class RowTableModel extends AbstractTableModel 
{
	private static final String[] TEXT = { unmask(""), unmask("") };

	/**
	 * Column 0 is headed by S(1) and column 1 by S(0).
	 */
	private String[] columnNames = { S(1), S(0) };
    /**
     * Each row holds three values: field 0, field 1 and the id. getColumnCount reports two, so the
     * id is stored but not shown.
     */
    private Vector<Vector> rows = null;

	// reverses the XOR masking of the string table
	private static String unmask(String masked)
	{
		char[] chars = masked.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0: key = 35; break;
				case 1: key = 85; break;
				case 2: key = 124; break;
				case 3: key = 70; break;
				default: key = 49; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static String S(int index)
	{
		return TEXT[index];
	}
	
    public RowTableModel(PredecessorFilter filter) 
	{
		addTableModelListener(filter);
        rows = new Vector();
    }
   
	@Override
    public int getColumnCount()
	{
        return columnNames.length;
    }

	@Override
    public int getRowCount() 
	{
        return rows.size();
    }

    @Override
    public String getColumnName(int col) 
	{
        return columnNames[col];
    }
    
	@Override
    public Object getValueAt(int row, int col) 
	{
        return rows.elementAt(row).elementAt(col);
    }

    @Override
    public Class getColumnClass(int c)
	{
        // Takes the column's class from the value in row 0.
        return getValueAt(0, c).getClass();
    }

    public void loadRows(Account act)
	{
	    // A null account still fires a change, so listeners see the emptied table.
	    if(null == act) 
		{
		    clearRows();
	 	    fireTableDataChanged();
		    return;
		}
		Account rec = null;
        clearRows();
		LinkedList ids = act.getIds();
		if(null != ids)
		{
			for(Iterator<Integer> e = ids.iterator();e.hasNext();) 
			{
				Integer id = e.next();
				// Ids the project cannot resolve are skipped, and a repeated id yields a repeated
				// row.
				rec = SPVFrame.getProject().find(id);
				if(null != rec)
				{
					Vector newRow = new Vector();
					newRow.add(rec.getField(0));
					newRow.add(rec.getField(1));
					newRow.add(id);
					rows.add(newRow);
				}
			}
		}
		fireTableDataChanged();
	}
	
	/**
	 * Fires no event itself, so callers must call fireTableDataChanged afterward, as loadRows
	 * does.
	 */
	void clearRows()
	{
		rows.clear();
	}
}
