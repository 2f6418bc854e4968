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

/**
 * Table model for the chart part of the task usage view. Columns run from the chart header's scale
 * start to its finish, one per scale period, and rows follow the grid model's visible rows. Cell
 * values are worked out as they are read.
 */
public class TaskUsageChartTableModel extends AbstractTableModel
{
	//+, fields
	private static TaskUsageGridTableModel gridModel = null;
	/**
	 * Static, so all instances share it. update() empties and rebuilds it on every call.
	 */
	private static Vector<UsageChartColumnData> allColumns = new Vector<UsageChartColumnData>();
	private static int scale = 0;
	AllRows allRows;

	/** allows detailed hours to be shown, quickly, during rendering */
	private	HashMap<Date,HashMap<SteelJTask, BrabezaDuration>> taskCellCache = null;
	/**
	 * Cached cells are only valid while this equals scale.
	 */
	private int cellCacheScale = 0; //scale of the above HashMap.

	/* Timephased working values in hours per date and resource assignment */
	private HashMap<Date,HashMap<SteelJResourceAssignment, BrabezaDuration>> timephasedCache = null;

	/**
	 * Shared marker returned for non-working days. Every constructor replaces it.
	 */
	private static BrabezaDuration holidayDuration;
	//-, fields

	/**
	 * Construct a Usage Grid TableModel
	 */
	public TaskUsageChartTableModel(TaskUsageGridTableModel model)
	{
		gridModel = model;
		allRows = null;
		holidayDuration = new BrabezaDuration(SteelJTimeUnit.HOURS);
		holidayDuration.setHoliday(true);
	}

	/**
	 Update the model (size and values) when the time scale is changed
	 When the Scale is changed we resize the TableModel
	 @param argScale 0=day,1=thirds(3 days),2=weeks,3 and 4=one column per month
	*/
	public void update(int argScale)
	{
		//If we redisplaying or the time scale has changed
		if( scale != argScale || allRows == null )
		{
			//Create a structure large enough to held allRows associated with tasks.
			allRows = new AllRows(TaskUsageGridTableModel.getTasksAndAssignments().size() );
		}

		// Assigned after the comparison above, so that check sees the previous scale.
		scale = argScale;

		long nStart = TaskUsageChartHeader.getStartOfScale().getTime();
		long nFinish = TaskUsageChartHeader.getFinishOfScale().getTime();
		UsageChartColumnData columnData = null;
		int nColumns = 0;

		allColumns.removeAllElements();

		int colWidth = 60;

		if( SPVUtils.osDetector() == 1)
		{
			//This is a workaround for a MAC specific bug.
			//On the Mac the column header is very wide because of the large
			//font used. The cells, however, get clipped at the width of the
			//labels not the actual columns, so the columns are widened.
			colWidth *= SPVUtils.getOsScaler();
		}

		GregorianCalendar calCurrent = new GregorianCalendar();
		calCurrent.setTimeInMillis(nStart);

		// Columns cover [start, finish). For example, ten days at day scale give ten columns.
		while (calCurrent.getTimeInMillis() < nFinish)
		{
			//If scale is a Month(3+), calculate the Month values and reset the calendar's day to first of Month
			boolean resetDayOfMonth = scale >= 3;
			CalendarUtil.resetCalendar(calCurrent, resetDayOfMonth);

			// Identifier and title both hold the column start in milliseconds. getValueAt parses
			// the identifier back into a Date, so it must stay a numeric string.
			columnData = new UsageChartColumnData(Long.toString(calCurrent.getTimeInMillis()),
				colWidth, SwingConstants.RIGHT, nColumns++, Long.toString(calCurrent.getTimeInMillis()));
			allColumns.add(columnData);

			// Only scales 0 to 4 advance calCurrent. With any other value the loop never reaches
			// nFinish.
			switch (scale)
			{
				case 0: //Day
					calCurrent.add(GregorianCalendar.DATE, 1);
					break;
				case 1: //Thirds (3 days)
					calCurrent.add(GregorianCalendar.DATE, 3);
					break;
				case 2: //Week
					calCurrent.add(GregorianCalendar.DATE, 7);
					break;
				case 3: //Month
				case 4:
					calCurrent.add(GregorianCalendar.MONTH, 1);
					break;
			}
		}
	}

	/**
	* inner class to hold rows.
	 */
	private class AllRows
	{
		HashMap[] arrAllRows;

		public AllRows(int length)
		{
			arrAllRows = new HashMap[length];
			for (int i = 0; i < length; i++)
			{
				arrAllRows[i] = null;
			}
		}

		public void set(int nRowIndex, HashMap<String, BrabezaDuration> newRow)
		{
			//If the row is within allowed range
			if (nRowIndex > -1 && nRowIndex < arrAllRows.length)
			{
				arrAllRows[nRowIndex] = newRow;
			}
		}

		public HashMap<String, BrabezaDuration> get(int rowIndex)
		{
			return (HashMap<String, BrabezaDuration>) arrAllRows[rowIndex];
		}
	}

	/**
	 * Returns null on a miss or when the cache was built for another scale. A cached null also
	 * looks like a miss.
	 */
	private BrabezaDuration getTaskCell(SteelJTask task, Date date)
	{

		BrabezaDuration result = null;

		//cached values of another scale are not valid
		if(taskCellCache != null && cellCacheScale == scale)
		{
			HashMap<SteelJTask,BrabezaDuration> taskHash = taskCellCache.get(date);
			if(taskHash != null) result = taskHash.get(task);
		}

		return result;
	}

	/**
	 * Work of a task for one column: its own work plus the recursive sum of its children. For
	 * example, own 8h with children 4h and 2h gives 14h. Each result is cached per date and task.
	 */
	private BrabezaDuration getTaskDuration(SteelJTask task, Date date)
	{

		BrabezaDuration result = getTaskCell(task,date);

		if(result == null)
		{
			result = ResourceAssignmentData.calculateWork(task, date, scale);
			//if any of the children have some...
			double duration = 0;
			LinkedList<SteelJTask> childTaskList = task.getChildTasks();
			if(childTaskList != null)
			{
				for(SteelJTask childTask : childTaskList)
				{
					// The recursion also fills the cache for each child.
					BrabezaDuration taskDuration = getTaskDuration(childTask,date);
					if(taskDuration != null)
					{
						//add his value to ours.
						duration += taskDuration.getValue();
						//it will automatically be added to the cache.
					}
				}
			}
			// If the children add up to zero, whatever calculateWork returned is kept, including
			// null.
			if(duration != 0)
			{
				//add our own value
				if(result != null) duration += result.getValue();
				result = new BrabezaDuration(duration,SteelJTimeUnit.HOURS);
			}

			//create the cache if necessary
			if(taskCellCache == null || cellCacheScale != scale)
			{
				taskCellCache = new HashMap<Date,HashMap<SteelJTask,BrabezaDuration>>();
				cellCacheScale = scale;
			}

			//get the hash for the date
			HashMap<SteelJTask, BrabezaDuration> taskHash = taskCellCache.get(date);
			//create it if necessary
			if(taskHash == null)
			{
				taskHash = new HashMap<SteelJTask, BrabezaDuration>();
				taskCellCache.put(date,taskHash);
			}
			taskHash.put(task,result);
		}

		return result;
	}

	/**
	* Get the work of the given row at the given date of the current scale.
	*/
	private BrabezaDuration updateScaleDate(int index, Date date)
	{
		BrabezaDuration result = null;
		SteelJResource resource = null;
		Object ob = TaskUsageGridTableModel.getTasksAndAssignment(index);

		if (ob instanceof SteelJTask)
		{
			result = getTaskDuration((SteelJTask)ob,date);
		}
		else if (ob instanceof SteelJResourceAssignment)
		{
			SteelJResourceAssignment ra = (SteelJResourceAssignment) ob;
			resource = ra.getResource();
			result = ResourceAssignmentData.getWorkForResourceAssignment(ra, date, scale);
		}
		else
		{
			OutMan.severe("Illegal Object in TasksAndAssignments Vector in TaskUsageChartTableModel.updateRows()");
		}

		//non-working days of the resource are shown as holidays
		if (resource != null)
		{
			GregorianCalendar calStartOfColumn = (GregorianCalendar) GregorianCalendar.getInstance();
			calStartOfColumn.setTime(date);
			// Only the day the column starts on is tested. At week or month scale, the whole
			// column shows as a holiday when its first day is non-working.
			CalendarUtil.resetCalendar(calStartOfColumn, false);
			if (!resource.getResourceCalendar().isWorkDay(calStartOfColumn, true))
			{
				result = holidayDuration;
			}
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

	public int getRowCount()
	{
		return gridModel.getRowCount();
	}

	public int getColumnCount()
	{
		return allColumns.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object result = null;
		UsageChartColumnData colData = (UsageChartColumnData) allColumns.get(columnIndex);
		// rowIndex is a visible row. visRows maps it to the model index.
		int[] visRows = TaskUsageGridTableModel.getVisibleRowsArray();

		Date date = new Date();
		date.setTime(Long.valueOf(colData.identifier.toString() ).longValue());
		result = updateScaleDate(visRows[rowIndex], date);

		// An empty string makes the renderer show a blank cell.
		if (result == null)
		{
			result = "";
		}

		return result;
	}

	public SPVDefaultColumnData getColumnAt(int columnIndex)
	{
		return (SPVDefaultColumnData) allColumns.elementAt(columnIndex);
	}
}
