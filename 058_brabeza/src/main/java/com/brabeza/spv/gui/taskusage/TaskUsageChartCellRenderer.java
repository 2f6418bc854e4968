package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.gui.UsageChartColumnData;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TaskUsageChartCellRenderer extends DefaultTableCellRenderer
{
    TaskUsageChartTableModel    tableModel     = null; 
    
    private static Color    COLOR_NORMAL_BACKGROUND     = Color.WHITE;
    private static Color    COLOR_WEEKEND_BACKGROUND    = new Color(235,235,235); 
    private static Color    COLOR_SELECTED_BACKGROUND   = new Color(220,220,255);
    private static Color    COLOR_YELLOW_BG 		= new Color(255, 252, 196);
    
    public TaskUsageChartCellRenderer(TaskUsageChartTableModel model)
    {
        super();
	tableModel = model;
    }
    
    /**
     * Override the parent method to do custom cell drawing
     */
    public Component getTableCellRendererComponent(JTable tbl, Object value, 
	    boolean isSelected, boolean hasFocus, int row, int col)
    {  
	// The superclass sets the text and the default colours. The background is overridden below.
	super.getTableCellRendererComponent( tbl, value, isSelected, 
	    hasFocus, row, col);

	// The same renderer component is reused for every cell, so icon and tooltip are cleared each
	// time.
	setIcon(null);
	setToolTipText(null);
	
	//set the default cell background color
	if(isSelected)
	    setBackground(COLOR_SELECTED_BACKGROUND);
	else
	    setBackground(COLOR_NORMAL_BACKGROUND);

	// only fill if not selected
	if (!isSelected)
	{
		// Unselected cells of rows whose task expanded state is not 2 get the yellow background.
		if (2 != tableModel.getGridModel().getTaskExpandedState(row))
		{
			setBackground(COLOR_YELLOW_BG);
		}
	}
		
	//get date for this column from identifier
	UsageChartColumnData cd = (UsageChartColumnData)tableModel.getColumnAt(tbl.convertColumnIndexToModel(col));
	// The identifier must be a numeric millisecond string, as update() in the model produces. Any
	// other value makes parseLong throw.
	long colDate = Long.parseLong(((String)cd.identifier));
	Calendar cal = Calendar.getInstance();
	cal.setTimeInMillis(colDate);
	int day = cal.get(Calendar.DAY_OF_WEEK);
	
	//get weekend only if we are on days scale
	if (tableModel.getScale() == 0) 
	{
	    if(!isSelected && (day == Calendar.SUNDAY  || day == Calendar.SATURDAY))
	    {
		setBackground(COLOR_WEEKEND_BACKGROUND);
	    } 
	}
	
	return this;
    }// end getTableCellRendererComponent()
}// end class TaskUsageChartCellRenderer
