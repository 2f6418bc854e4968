package com.brabeza.desktop;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Item;

/**
 * Table Model implementation for item information table
 */
public class ItemTableModel extends AbstractTableModel {
	
	private String[] columnNames = 
		new String[] {  
				      encodedStrings[0],
				      encodedStrings[1],
	                  };

	private Vector<Vector> rows = null;

	public ItemTableModel(TableModelListener listener) {
		// add listener to inform about data changes
		addTableModelListener(listener);
		rows = new Vector<Vector>();
	}
	
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public String getColumnName(int i) {
		return columnNames[i];
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		return rows.elementAt(row).elementAt(col);
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return getValueAt(0, columnIndex).getClass();
	}

    private static final String[] encodedStrings = {
            "",
            ""
    		};
	
	/**
	 * Loads the items linked to the given item into the table.
	 *  
	 * @param item the item whose linked items are shown; may be null
	 */
	public void loadItems(Item item) {
		clearRows();
		
		if(null == item) {
			fireTableDataChanged();
			return;
		}
		
		LinkedList<Integer> idList = item.getLinkedIds();
		if(idList != null) {
			for(Integer id : idList) {
        Item i = SPVFrame.getItemManager().getItem(id);
				if (i != null) {
					// create new row
					Vector row = new Vector();
					row.add(i.getAttribute(0));
					row.add(i.getAttribute(1));
					// add item id
					row.add(id);
					rows.add(row);
				}
			}
		}
		
		// inform table that data has been changed
		fireTableDataChanged();
	}

	void clearRows() {
		rows.clear();
	}
}
