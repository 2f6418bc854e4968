/*
 * Feeds a Swing table with one row per item found in an account's entry list. loadEntries empties
 * the row store, walks the entries, turns each Item into a row of values read from the item and
 * its record, then notifies listeners. Every getter reads the rows vector that this method fills.
 * Column titles come from a three-entry string table that the static initializer fills before any
 * instance is built.
 */
package com.brabeza.ui;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.Item;

public class MeasurementTableModel extends AbstractTableModel
{
	/**
	 * Three titles, in table order 2, 1, 0; getColumnCount reports only these three, so a row's
	 * fourth value can be read through getValueAt but is never shown as a column.
	 */
	private String columnNames[] = {
		strings[2], strings[1], strings[0]
	};
	/**
	 * Holds one Vector per row, each with four values in the order label, description, value,
	 * identifier.
	 */
	private Vector rows = null;

	public MeasurementTableModel(TableListener listener)
	{
		addTableModelListener(listener);
		rows = new Vector();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public String getColumnName(int columnIndex)
	{
		return columnNames[columnIndex];
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Vector oneRow = (Vector)rows.elementAt(rowIndex);
		return oneRow.elementAt(columnIndex);
	}

	public Class getColumnClass(int column)
	{
		// The class comes from the value in row 0, so this needs at least one row and a non-null
		// cell there; with an empty table, elementAt throws.
		return getValueAt(0, column).getClass();
	}

    public void loadEntries(Account account)
    {
    	// The flag is read once; if it is set and the account has any entry, the method returns
    	// after clearing the rows but before notifying listeners.
    	boolean halted = TableListener.stop;
    	// Rows are cleared first, so a null account or a null entry list leaves the table empty,
    	// and listeners are still notified.
    	clearRows();
    	if(null != account)
    	{
            LinkedList entries = account.getEntries();
            if(null != entries)
            {
                ListIterator lstIt = entries.listIterator();
        		// The loop ends through the hasNext check; halted is a local copy, so the while
        		// condition cannot change during the walk.
        		do
        		{
        	        if(!lstIt.hasNext())
        	        {
        	            break;
        	        }
                    Object obj = lstIt.next();
                    if(halted)
                    {
                        return;
                    }
        	        // Entries that are not Items are skipped and add no row.
        	        if(obj instanceof Item)
        	        {
        	        	Item anItem = (Item)obj;
        	            Vector row = new Vector();
        	            row.add(anItem.getRecord().getLabel());
        	            row.add(anItem.getRecord().getDescription());
        	            row.add(anItem.getValue());
        	            
        	            row.add(anItem.getRecord().getIdentifier());
        	            
        	            rows.add(row);
        	        }
        		}while(!halted);
            }
    	}
    	fireTableDataChanged();
    }

    void clearRows()
    {
    	// Fires no event itself; any caller other than loadEntries must call fireTableDataChanged
    	// so views drop the old rows.
    	rows.clear();
    }

    private static final String strings[];

    // Decodes the XOR-masked string table.
    static 
    {
        // Three slots, written in order 0, 1, 2 while the state runs -1, 0, 1; the field is set
        // only once slot 2 holds its text.
        String[] table = new String[3];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int next = -1;
        outer:
        while(true)
        {
            int state = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int mode;
            if(length <= 1)
            {
                mode = 0;
            }
            else
            {
                mode = 1;
            }
            while(true)
            {
                if(mode == 0)
                {
                    char[] work = buffer;
                    int index = pos;
                    while(true)
                    {
                        char ch = work[index];
                        int mask;
                        // Key by position modulo 5: 33, 1, 14, 26, 29, so position 9 (9 % 5 = 4)
                        // uses 29.
                        switch(pos % 5)
                        {
                        case 0:
                            mask = 33;
                            break;
                        case 1:
                            mask = 1;
                            break;
                        case 2:
                            mask = 14;
                            break;
                        case 3:
                            mask = 26;
                            break;
                        default:
                            mask = 29;
                            break;
                        }
                        work[index] = (char)(ch ^ mask);
                        pos++;
                        if(limit != 0)
                        {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    mode = 1;
                    continue;
                }
                if(limit <= pos)
                {
                    String decoded = new String(buffer).intern();
                    switch(state)
                    {
                    case 0:
                        target[slot] = decoded;
                        target = table;
                        slot = 2;
                        encoded = "";
                        next = 1;
                        continue outer;
                    case 1:
                        target[slot] = decoded;
                        strings = table;
                        break outer;
                    default:
                        target[slot] = decoded;
                        target = table;
                        slot = 1;
                        encoded = "";
                        next = 0;
                        continue outer;
                    }
                }
                mode = 0;
            }
        }
    }
}
