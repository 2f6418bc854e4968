/*
 * Table cell renderer that right-aligns cell text and blanks it when called with a negative row or
 * column.
 */
package com.brabeza.desktop;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class RightAlignRenderer extends DefaultTableCellRenderer {
	
	final TableHost owner;
	
	public RightAlignRenderer(TableHost owner) {
		super();		
		this.owner = owner;
	}
    
    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
    	
        // The superclass call fills in text and colours first; the steps after only adjust that
        // result.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Negative coordinates get empty text and return before the alignment is set.
        if (row < 0 || column < 0) {
        	setText("");
        	return this;
        }
        	
        setHorizontalAlignment(SwingConstants.RIGHT);      
        
        return this;
    }   
    
}
