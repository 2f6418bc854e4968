/*
 * Declares what a table's owner supplies: mouse event tests, the current item, the item list, the
 * editor and per-row selection.
 */
package com.brabeza.gui;

import java.awt.event.MouseEvent;

import com.brabeza.Account;

public interface TableHost {

	boolean acceptsMouse(MouseEvent mouseEvent);
	
	void setCurrentItem(Account account);
	RecordTableModel getItemList();
	ColumnTable getEditor();

	boolean isDoubleClick(MouseEvent mouseEvent);
	
	boolean isPopupTrigger(MouseEvent e);

	void setRowSelected(Integer i, boolean whether);

}
