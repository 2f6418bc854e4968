/*
 * Table that allows editing only in the first view column; every other cell is read-only.
 */
package com.brabeza.portfolio;

import javax.swing.JTable;

class ReadOnlyTable extends JTable
{

	@Override
	public boolean isCellEditable(int i, int j)
	{
		return j == 0;
	}

	final SelectDialog owner;

	ReadOnlyTable(SelectDialog selectdialog)
	{
		super();
		owner = selectdialog;
	}
}
