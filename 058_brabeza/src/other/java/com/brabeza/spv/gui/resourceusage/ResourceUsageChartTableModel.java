/*
 * Supplies the time-phased cells of the resource usage chart that sits beside the resource usage
 * grid. update() rebuilds one column for each time slot between the chart header's start and
 * finish of scale. getValueAt() joins a column's start time with the row object taken from the
 * grid model to work out the cell. Row count is read from the grid model, so both tables always
 * have the same rows. All state is static, so every instance shares the latest columns, grid model
 * and scale, and constructing a new instance replaces them.
 */
package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.gui.ResourceAssignmentData;
import com.brabeza.spv.gui.SPVDefaultColumnData;
import com.brabeza.spv.gui.UsageChartColumnData;
import com.brabeza.spv.gui.calendar.CalendarUtil;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTimeUnit;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public class ResourceUsageChartTableModel extends AbstractTableModel
{

    public final static int RESOURCE_VIEW = 0;
    public final static int TASK_VIEW = 1;

    /**
     * Each column's identifier holds its start time in milliseconds as a decimal string, which
     * getValueAt parses back into a Date.
     */
    private static Vector<UsageChartColumnData> allColumns = null;

    private static ResourceUsageGridTableModel resourceUsageGridTableModel = null;

    private static int scale = 0;

    /**
     * A single shared value, flagged as a holiday, that replaces the work figure in cells that
     * fall on a resource's non-work day.
     */
    private static BrabezaDuration holidayDuration;

    public ResourceUsageChartTableModel(ResourceUsageGridTableModel model)
    {
        // Resets the shared static state, so any other instance also loses its columns until
        // update runs again.
        allColumns = new Vector<>();
        resourceUsageGridTableModel = model;
        holidayDuration = new BrabezaDuration(SteelJTimeUnit.HOURS);
        holidayDuration.setHoliday(true);
    }

    public SPVDefaultColumnData getColumnAt(int column)
    {
        return allColumns.elementAt(column);
    }

    /**
     * Scale codes step the columns as follows: 0 by one day, 1 by three days, 2 by seven days, and
     * 3 and 4 by one calendar month. The code of the last call is stored so that getValueAt reads
     * cells at the same scale.
     */
    public void update(int argScale)
    {
        scale = argScale;

        updateRows();

        long nStart = ResourceUsageChartHeader.getStartOfScale().getTime();
        long nFinish = ResourceUsageChartHeader.getFinishOfScale().getTime();
        int nColumns = 0;

        allColumns.removeAllElements();

        // The base width is 60, multiplied by the OS scaler only when osDetector returns 1.
        int colWidth = 60;

        if (SPVUtils.osDetector() == 1)
            colWidth *= SPVUtils.getOsScaler();

        GregorianCalendar calCurrent = new GregorianCalendar();
        calCurrent.setTimeInMillis(nStart);

        // Each pass records the normalized cursor and then moves it ahead. For example, at scale 0
        // with a start aligned to a day and a finish seven days later, it adds seven columns. If
        // the finish is not after the start, no columns are added.
        while (calCurrent.getTimeInMillis() < nFinish)
        {
            // Scales 3 and 4 pass true, so monthly columns are normalized with the day-of-month
            // flag set.
            boolean resetDayOfMonth = (scale >= 3);
            CalendarUtil.resetCalendar(calCurrent, resetDayOfMonth);

            // The start time string is used as both the title and the identifier. nColumns++ gives
            // the columns indexes 0, 1, 2, and so on.
            allColumns.add(new UsageChartColumnData(Long.toString(calCurrent.getTimeInMillis()),
                    colWidth, SwingConstants.RIGHT, nColumns++, Long.toString(calCurrent.getTimeInMillis())));

            switch (scale)
            {
                case 0:
                    calCurrent.add(GregorianCalendar.DATE, 1);
                    break;
                case 1:
                    calCurrent.add(GregorianCalendar.DATE, 3);
                    break;
                case 2:
                    calCurrent.add(GregorianCalendar.DATE, 7);
                    break;
                case 3:
                case 4:
                    calCurrent.add(GregorianCalendar.MONTH, 1);
                    break;
            }


        }


    }

    public void retrieveData(SteelJFile mpp)
    {

    }

    public void updateRows()
    {

    }

    public ResourceUsageGridTableModel getGridModel()
    {
        return resourceUsageGridTableModel;
    }

    public int getScale()
    {
        return scale;
    }

    public int getRowCount()
    {
        return resourceUsageGridTableModel.getRowCount();
    }

    public int getColumnCount()
    {
        return allColumns.size();

    }

    /**
     * A row that holds neither an assignment nor a resource leaves result null, so the cell shows
     * an empty string.
     */
    public Object getValueAt(int row, int column)
    {
        Object result = null;

        // get time by column
        UsageChartColumnData colData = allColumns.get(column);
        Date date = new Date();
        date.setTime(Long.valueOf(colData.identifier.toString()).longValue());
        SteelJResource resource = null;

        try
        {
            // OBJECT is the pseudo-column index (-1) through which the grid model returns the
            // row's underlying object rather than a display value.
            Object o = resourceUsageGridTableModel.getValueAt(row, ResourceUsageGridColumnData.OBJECT);
            if (o instanceof SteelJResourceAssignment)
            {
                SteelJResourceAssignment ra = (SteelJResourceAssignment) o;
                resource = ra.getResource();
                result = ResourceAssignmentData.getWorkForResourceAssignment(ra, date, scale);

            }
            else if (o instanceof SteelJResource)
            {
                resource = (SteelJResource) o;
                result = ResourceAssignmentData.calculateWork(resource, date, scale);
            }


            // The holiday check runs only when the scale is not 1 to 4 (scale 0 in update's
            // codes), where each column is a single day and that day can be tested against the
            // calendar.
            switch (scale)
            {
                case 1:
                case 2:
                case 3:
                case 4:
                    break;
                default:
                    // check if it is holiday on this column
                    if (resource != null)
                    {
                        GregorianCalendar calStartOfColumn = (GregorianCalendar) GregorianCalendar.getInstance();
                        calStartOfColumn.setTime(date);
                        CalendarUtil.resetCalendar(calStartOfColumn, false);

                        // On a non-work day the computed work is discarded and the shared holiday
                        // marker is returned instead.
                        if (!resource.getResourceCalendar().isWorkDay(calStartOfColumn, true))
                            result = holidayDuration;
                    }
                    break;
            }

        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        // After an exception above the cell shows whatever result already held, or an empty
        // string if it held nothing.
        if (result == null)
            result = "";

        return result;

    }


}
