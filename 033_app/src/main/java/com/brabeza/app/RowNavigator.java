package com.brabeza.app;

import com.brabeza.Row;

/**
* Navigation through the rows and the selection.
*/
public interface RowNavigator
{
	/**
	 * Set the selected row given a row
	 */
	public void setSelected( Object row );

	/**
	 * Set the selected row given a row index
	 */
	public void setSelectedRow( int index );

	/**
	 * Get the selected row.
	 */
	public Row getSelected();

	/**
	 * Get the selected row index.
	 */
	public int getSelectedRow();

	/**
	 * Move to the next row and return it.
	 */
	public Row nextRow();

	/**
	 * Move to the previous row and return it.
	 */
	public Row previousRow();

	/**
	 * Verifies whether the selection is active or not
	 */
	public boolean hasSelection();
}
