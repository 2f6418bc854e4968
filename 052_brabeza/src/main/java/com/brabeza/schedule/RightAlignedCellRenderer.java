package com.brabeza.schedule;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Implementation of a {@link JTable} cell renderer that right-justifies the contents of a cell.
 * <p>
 */
public class RightAlignedCellRenderer extends DefaultTableCellRenderer
{
	final TablePanel owner;

	//-----------------------------------------------------------------------------------
	/**
	 * Instantiates a new RightAlignedCellRenderer for the specified table panel.
	 */
	public RightAlignedCellRenderer( final TablePanel owner )
	{
		super();

		this.owner = owner;
	}

		//-----------------------------------------------------------------------------------
	/**
	 * Returns the default table cell renderer.
	 * <p>
	 *
	 *This method is called each time a cell must be drawn. The <code>JTable</code> will install
	 * the rendering component as a <code>CellRenderPane</code> and prepare the component,
	 * update its size and location, and then draw it. When the <code>table</code> object wants
	 * to draw a cell in the <code>row</code> and <code>column</code>, first it must get
	 * the <code>renderer</code> appropriate to that cell.
	 * <p>
	 * @param table   the <code>JTable</code>
	 * @param value   the value to assign to the cell at <code>[row, column]</code>
	 * @param isSelected true if cell is selected
	 * @param hasFocus true if cell has focus
	 * @param row   the row of the cell to render
	 * @param column the column of the cell to render
	 */
	@Override
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
  {
    super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column);
		
		if ( row >= 0 && column >= 0 )
		{
				this.setHorizontalAlignment( SwingConstants.RIGHT );
		}	// end of if ( row >=0 && column >= 0 )
		
		else
			this.setText( "");

		return this;
  }  // end of getTableCellRendererComponent()
}
