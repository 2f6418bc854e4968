/*
 * Supplies the time-phased cells of the task usage chart, with one column per time slot between
 * the chart header's start and finish of scale and one row per grid row. update rebuilds the
 * shared column list for a scale code. getValueAt parses a column's identifier back into a Date,
 * maps the row through the grid's visible-row array and asks updateScaleDate for the cell. Task
 * cells add their own work to their children's, found recursively, and are memoized per scale,
 * while assignment cells come from ResourceAssignmentData and show a holiday marker on the
 * resource's non-working days. The grid model, column list, scale and holiday duration are static,
 * so all instances share them.
 */
package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.gui.ResourceAssignmentData;
import com.brabeza.spv.gui.SPVDefaultColumnData;
import com.brabeza.spv.gui.UsageChartColumnData;
import com.brabeza.spv.gui.calendar.CalendarUtil;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTimeUnit;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public class TaskUsageChartTableModel extends AbstractTableModel
{
	/**
	 * Static, and set by every constructor call, so the most recently built instance's grid model
	 * is the one all instances use.
	 */
	private static TaskUsageGridTableModel gridModel = null;
	/**
	 * Rebuilt by update; each column's title and identifier are the slot start in milliseconds as
	 * a decimal string, which getValueAt parses back into a Date.
	 */
	private static Vector<UsageChartColumnData> allColumns = new Vector<UsageChartColumnData>();
	
	AllRows allRows;
	/**
	 * Scale code: 0 steps one day per column, 1 three days, 2 seven days, and 3 or 4 one month.
	 */
	private static int scale = 0;

	/**
	 * Maps slot date to task to summed work, and is valid only while cellCacheScale equals scale.
	 * A stored null reads the same as a missing entry, so tasks with no work are recomputed on
	 * each call.
	 */
	private HashMap<Date, HashMap<SteelJTask, BrabezaDuration>> taskCellCache = null;
	private int cellCacheScale = 0;
	private HashMap<Date, HashMap<SteelJResourceAssignment, BrabezaDuration>> timephasedCache = null;
	/**
	 * An hours-unit duration flagged as holiday, returned instead of the computed work for
	 * assignment cells that fall on a resource's non-working day.
	 */
	private static BrabezaDuration holidayDuration;
	

	public TaskUsageChartTableModel(TaskUsageGridTableModel tugm)
	{
        gridModel = tugm;
        allRows = null;
        holidayDuration = new BrabezaDuration(SteelJTimeUnit.HOURS);
        holidayDuration.setHoliday(true);
    }

	public void update(int myScale)
	{
		// The row holder is sized from the grid's task-and-assignment list and is rebuilt only on
		// the first call or when the scale code changes.
		if(scale != myScale || allRows == null)
		{
            allRows = new AllRows(TaskUsageGridTableModel.getTasksAndAssignments().size());
        }
		// Assigned after the comparison above, so that comparison still sees the previous scale.
		scale = myScale;
        long startOfScale = TaskUsageChartHeader.getStartOfScale().getTime();
        long finishOfScale = TaskUsageChartHeader.getFinishOfScale().getTime();
        int colNum = 0;

        // Cleared first so that getColumnCount and getColumnAt see only the slots built for this
        // scale.
        allColumns.removeAllElements();

        int scale_colwidth = 60;

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(startOfScale);

        // Each pass adds one column starting at the aligned calendar time and then advances by the
        // scale's step. For example, at scale 2 a 21-day span whose start the reset leaves
        // unchanged gives three columns.
        while(cal.getTimeInMillis() < finishOfScale)
		{
            CalendarUtil.resetCalendar(cal, scale >= 3);

            // The base width is scaled once for each column on this OS
            int scaleColumnWidth = scale_colwidth;
            if(SPVUtils.osDetector() == SPVUtils.OS_UNIX)
            {
                // Only on Unix is the 60-pixel base multiplied by the OS scaler and truncated, so
                // a scaler of 1.5 gives 90 pixels.
                int scaledValue = (int)(scale_colwidth * SPVUtils.getOsScaler());
                scaleColumnWidth = scaledValue;
            }

            UsageChartColumnData ucd = new UsageChartColumnData(Long.toString(cal.getTimeInMillis()),
					scaleColumnWidth,
					SwingConstants.RIGHT, colNum++,
					Long.toString(cal.getTimeInMillis()));

            allColumns.add(ucd);

            switch (scale)
			{
				case 0:
					cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
					break;
				case 1:
					cal.add(java.util.Calendar.DAY_OF_MONTH, 3);
					break;					
				case 2:					
					cal.add(java.util.Calendar.DAY_OF_MONTH, 7); 
					break;
				case 3:
				case 4:
					cal.add(java.util.Calendar.MONTH, 1);
			}
		}
	}
	
	/**
	 * Returns null both when nothing is cached and when the cache was built for another scale, and
	 * callers treat null as "compute it".
	 */
	private BrabezaDuration getTaskCell(SteelJTask task, Date date)
	{
		BrabezaDuration result = null;
		
		if(taskCellCache != null && cellCacheScale == scale)
		{
			HashMap<SteelJTask, BrabezaDuration> hmTasks = taskCellCache.get(date);
			
			if(hmTasks != null)
				result = hmTasks.get(task);			
		}
		
		return result;
	}
	
	/**
	 * getTaskDuration()
	 * @param task
	 * @param date
	 * @return A value for task,date (a durationData object for the date)
	 */
	private BrabezaDuration getTaskDuration(SteelJTask task, Date date)
	{
        BrabezaDuration result = getTaskCell(task, date);
		
		if(result == null)
		{
			// The task's own work for the slot; children are added to it below.
			result = ResourceAssignmentData.calculateWork(task, date, scale);
							
			double childrensWork = 0;
			LinkedList<SteelJTask> children = task.getChildTasks();
			if(children != null)
			{			
				for (SteelJTask t : children)
				{
					// Recursion fills the cache for each child as well, so a parent's later
					// lookups of its children are cheap.
					BrabezaDuration dd = getTaskDuration(t, date);
					if(dd != null)
						childrensWork += dd.getValue();
				}
			}
			
			// Example: own work of 2, with children at 3 and 1, gives a new hours duration of 6.
			// When the children sum to zero, the task's own result is kept unchanged, and it may
			// be null.
			if(childrensWork != 0)
			{
				if(result != null)
					childrensWork += result.getValue();
				
				result = new BrabezaDuration(childrensWork, SteelJTimeUnit.HOURS);
			}

			// The cache is thrown away on a scale change before storing, so values from different
			// slot sizes never mix.
			if(taskCellCache == null || cellCacheScale != scale)
			{
				taskCellCache = new HashMap<Date, HashMap<SteelJTask, BrabezaDuration>>();
				cellCacheScale = scale;
			}			
			
			HashMap<SteelJTask, BrabezaDuration> hmTasks = taskCellCache.get(date);
			
			if(hmTasks == null)
			{
				hmTasks = new HashMap<SteelJTask, BrabezaDuration>();
				taskCellCache.put(date, hmTasks);
			}
			
			hmTasks.put(task, result);		
		}
		
		return result;
	}	
	
	/**
	 * rowNum indexes the grid's full task-and-assignment list, not the visible rows. Task rows use
	 * the cached summed work, assignment rows use the per-assignment work, and anything else is
	 * logged and yields null.
	 */
	private BrabezaDuration updateScaleDate(int rowNum, Date date)
	{		
        BrabezaDuration result = null;
		SteelJResource resource = null;
		
		Object obj = TaskUsageGridTableModel.getTasksAndAssignment(rowNum);		
		
		if(obj instanceof SteelJTask)
		{
			SteelJTask task = (SteelJTask)obj;
			result = getTaskDuration(task, date);

		}
		else if(obj instanceof SteelJResourceAssignment)
		{
			SteelJResourceAssignment assignment = (SteelJResourceAssignment)obj;	
			resource = assignment.getResource();
			result = ResourceAssignmentData.getWorkForResourceAssignment(assignment, date, scale);
			
		}
		else
			OutMan.severe("Illegal Object in TasksAndAssignments Vector in TaskUsageChartTableModel.updateRows()");
		
		// Only assignment rows set resource, so the holiday override never applies to task rows,
		// and when it applies it replaces any computed work.
		if(resource != null)
		{
			// See if a resource assignment falls on a weekend or a holiday
			GregorianCalendar cal = (GregorianCalendar)GregorianCalendar.getInstance();
			cal.setTime(date);
			CalendarUtil.resetCalendar(cal, false); // Scale of day
			
			// If it is not a work day, show the holiday duration
			if(!resource.getResourceCalendar().isWorkDay(cal, true))
				result = holidayDuration;
		}
		
		return result;
	}
	
	public TaskUsageGridTableModel getGridModel()
	{
		return gridModel;
	}

	public int getScale()
	{
		return scale;
	}

	@Override
	public int getRowCount()
	{
		return gridModel.getRowCount();
	}

	@Override
	public int getColumnCount()
	{
		return allColumns.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{		
		Object result = null;
				
		UsageChartColumnData col = allColumns.get(columnIndex);
		// rowIndex is a visible row; the array maps it to the model row that updateScaleDate
		// expects.
		int[] iVisibleRows = TaskUsageGridTableModel.getVisibleRowsArray();
		
		Date d = new Date();
		d.setTime(Long.valueOf(col.identifier.toString()));
		result = updateScaleDate(iVisibleRows[rowIndex], d);
		
		if (result == null)
		{
			// An empty string instead of null, so the cell renders blank.
			result = "";
		}

		return result;
	} 

	public SPVDefaultColumnData getColumnAt(int columnIndex)
	{
		return allColumns.elementAt(columnIndex);
	}

	/**
	 * Holds one map per model row, all starting null. set silently ignores out-of-range rows, but
	 * get does no bounds check.
	 */
	private class AllRows
	{
		HashMap[] arrAllRows;
		
		public AllRows(int numRows)
		{
			arrAllRows = new HashMap[numRows];
			for(int i = 0; i < numRows; i++)
				arrAllRows[i] = null;
		}
		
		public void set(int rowNum, HashMap<String, BrabezaDuration> row)
		{		
			if(rowNum > -1 && rowNum < arrAllRows.length)
				arrAllRows[rowNum] = row;			
		}
		
		public HashMap<String, BrabezaDuration> get(int rowNum)
		{
			return arrAllRows[rowNum];
		}
	}
}
