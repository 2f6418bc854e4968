package com.brabeza.spv.gui.calendar;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SortedTaskList;
import com.brabeza.steelj.SteelJTask;

import javax.swing.table.AbstractTableModel;

/**
 * A table model for the Calendar's task-detail floating dialog
 */
public class CalendarDetailTableModel extends AbstractTableModel {
	
	private SortedTaskList taskList = null;

	/**
	 * titles and widths are parallel arrays in COL_ order; getColumnCount uses titles.length, so
	 * both must keep the same length.
	 */
	String[] titles = { SPVStrings.getString("NAME"),
    		SPVStrings.getString("COL_NAME_DURATION"),
    		SPVStrings.getString("COL_NAME_START"),
    		SPVStrings.getString("COL_NAME_FINISH")
    	};
	
	int[] widths = {
			300,
			90,
			100,
			100
		};
	
	/**
	 * Also used by CalendarDetailCellRenderer to pick alignment and date formatting per column.
	 */
	public static final int COL_NAME = 0;
	public static final int COL_DURATION = 1;
	public static final int COL_START = 2;
	public static final int COL_FINISH = 3;
	
	public CalendarDetailTableModel(SortedTaskList taskList) {
		this.taskList = taskList;
	}
	
	/**
	* 
	* @return the total number of columns in the table
	*/
	public int getColumnCount() {
		return titles.length;
	}

	/**
	* 
	* @param col the column number (starting at 0)
	* @return the width to use for the specified column
	*/
	public int getColumnWidth(int col) {
		// No bounds check: a column outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		return widths[col];
	}

	public String getColumnName(int column) {
		return titles[column];
	}
	
	/**
	 * 
	 * @return the total number of rows in the table
	 */
	public int getRowCount() {
		// A null taskList passed to the constructor fails here on the table's first query.
		return taskList.size();
	}

	/**
	 * Get an object from the appropriate row/column.
	 * 
	 * @param rowIndex the row number (starting at 0)
	 * @param columnIndex the column number (starting at 0)
	 * @return single table value (e.g. "Written spec")
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		SteelJTask t = taskList.getTask(rowIndex);
		
		// task field ids: 1 = name, 4 = duration, 2 = start, 3 = finish
		switch(columnIndex) {
		case COL_NAME:
			return t.get(1);
		case COL_DURATION:
			return t.get(4);
		case COL_START:
			return t.get(2);
		case COL_FINISH:
			return t.get(3);
		}
		// Reached only for a column index past COL_FINISH.
		return null; 
	}

}
