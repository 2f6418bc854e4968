/*
 * Colours the day cells of a Report. Cells start white, and selected cells turn light blue unless
 * TableOptions.selectionMode is non-zero. Unselected rows whose state is not 2 get a yellow tint.
 * In view mode 0, unselected cells in Saturday or Sunday columns turn grey, overriding that tint.
 */
package com.brabeza.dateselect;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class HighlightRenderer extends DefaultTableCellRenderer {

	Report columnSource = null;	

	public HighlightRenderer(Report table) {
		
		columnSource = table;
	}
	
	private static Color defaultBackground = Color.WHITE;
	private static Color weekendBackground = new Color(235, 235, 235);
	private static Color selectedBackground = new Color(220, 220, 255);
	private static Color changedBackground = new Color(255, 252, 196);
	
	@Override
	public Component getTableCellRendererComponent(JTable table, 
			Object value, boolean isSelected, boolean hasFocus, int row, int col) {

        // The icon and tooltip are cleared because this one component is reused for every cell.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        setIcon(null);
        setToolTipText(null);
      
        setBackground(defaultBackground);
        if (isSelected) {
			
			setBackground(selectedBackground);
			if (TableOptions.selectionMode != 0) {
				setBackground(defaultBackground);
			}
		}
        
        if (!isSelected) {
	        if (2 != columnSource.getRowStates().getState(row)) {
	        	setBackground(changedBackground);
	        }
        }
        
        // The column value holds the column's date in milliseconds
        String dateValue = (String)columnSource.getColumnData(col).value;

        // A non-numeric column value throws NumberFormatException. The weekday is computed in the
        // default time zone.
        long timestamp = Long.parseLong(dateValue);
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTimeInMillis(timestamp);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);

        if (0 == columnSource.getViewMode()) {
        	if (!isSelected && (weekDay == Calendar.SUNDAY || weekDay == Calendar.SATURDAY)) {
	        	setBackground(weekendBackground);
	        }
        }
        
        return this;
    }
	
}
