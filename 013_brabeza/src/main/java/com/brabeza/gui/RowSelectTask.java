package com.brabeza.gui;

import java.util.TimerTask;

class RowSelectTask extends TimerTask {

	final int row;
	final TableHolder table;
	 
	RowSelectTask(TableHolder holder, int row1) {
		super();
		table = holder;
		row = row1;
	}
	 
	@Override
	public void run() 
	{
		// select the cell of model column 1 in the provided row
		if (row != -1)
			table.dataTable.changeSelection(row, table.dataTable.convertColumnIndexToView(1), false, false);
	}
	
}
