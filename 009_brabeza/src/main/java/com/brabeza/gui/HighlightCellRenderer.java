/*
 * Renders timeline table cells from a TableModel2. Selected cells get a blue tint, and unselected
 * rows reported by the model's highlights get a yellow tint. In time scale 0, weekend columns and
 * group durations are shaded grey. The weekend test uses the column identifier parsed as a date in
 * milliseconds.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class HighlightCellRenderer extends DefaultTableCellRenderer
{
		
	TableModel2 model = null;
	
	private static Color defaultBackground = Color.WHITE;
	private static Color weekendBackground = new Color(235,235,235);
	private static Color selectedBackground = new Color(220,220,255);
	private static Color markedBackground = new Color(255,252,196);
	
	public HighlightCellRenderer(TableModel2 mdl)
	{
		model = mdl;
	}
	
	
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,row, column);
		// The icon and tooltip are cleared because one renderer instance is reused for every cell.
		setIcon(null);
		setToolTipText(null);
		
		if (isSelected)
		{
			setBackground(selectedBackground);
			return this;
		}
		else 
		{
			setBackground(defaultBackground);
			
			Object result = model.getHighlights().forRow(row);
			if(null != result)
			{
				setBackground(markedBackground);
			}
		
		}
	
		ColumnDescriptor col = model.getColumnInfo(column);
				
		// The column key holds the column's date in milliseconds.
		long millis = Long.parseLong((String) col.identifier);
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		
        	int dw = c.get(Calendar.DAY_OF_WEEK);
          
        	
        	boolean Grouping = false;
        	if (value instanceof Duration)Grouping = ((Duration) value).isGroup();
                
			// Weekend shading applies only when the time scale is 0. On a Saturday or Sunday, a
			// Duration cell is blanked and shaded grey, while any other value returns at once with
			// the grey background.
			if(model.getTimeScale()==0)
			{
		
        		if (dw ==Calendar.SUNDAY||dw == Calendar.SATURDAY)
        		{
        			setBackground(weekendBackground);
        		
        			if(value instanceof Duration)
        			{
        				setText("");
        				    
        			}
        			else return this;
        		
        		}
        		if(Grouping)setBackground(weekendBackground);
			}
		return this;
	}
	
	
}
