/*
 * Supplies the chart half of the resource usage view as a Swing table model, with one column per
 * time slot and one row per row of the grid model. update rebuilds the column list from the chart
 * header's start and finish of scale, stepping by the chosen scale, and stores each slot's start
 * time in milliseconds as the column identifier. getValueAt turns that identifier back into a
 * date, takes the grid row's object (a resource assignment or a resource), and asks
 * ResourceAssignmentData for the work in that slot. All fields are static, so every instance
 * shares the columns, scale and grid model. update must run before cells are read, because the
 * column list starts out empty.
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

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public class ResourceUsageChartTableModel extends AbstractTableModel {
    /**
     * Static state is shared by all instances, and each constructor replaces the column list and
     * the grid model for all of them.
     */
    private static Vector<UsageChartColumnData> allColumns = null;
    private static int scale = 0;
    private static ResourceUsageGridTableModel resourceUsageGridTableModel = null;
    /**
     * One shared duration flagged as a holiday, returned by getValueAt in place of the work for
     * day cells that fall on non-working days.
     */
    private static BrabezaDuration holidayDuration = null;

    public ResourceUsageChartTableModel( ResourceUsageGridTableModel resourceUsageGridTableModel ) {
        allColumns = new Vector<UsageChartColumnData>();
        this.resourceUsageGridTableModel = resourceUsageGridTableModel;

        // initialize our marker value for non working days
        holidayDuration = new BrabezaDuration(SteelJTimeUnit.HOURS);
        holidayDuration.setHoliday(true);
    }

    public SPVDefaultColumnData getColumnAt( int column ) {
        return allColumns.elementAt(column);
    }

    /**
     * Update the usage view.
     * @param scale
     *            the time scale of the chart columns
     */
    public void update( int scale ) {
        this.scale = scale;
        updateRows();
        // The time range comes from the chart header's static scale bounds, not from the project
        // data.
        long start = ResourceUsageChartHeader.getStartOfScale().getTime();
        long end = ResourceUsageChartHeader.getFinishOfScale().getTime();

        int column = 0;
        // Base width in pixels, multiplied by the OS scaler on Unix.
        int columnWidth = 60;
        allColumns.removeAllElements();
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(start);
        if (SPVUtils.osDetector() == SPVUtils.OS_UNIX) {
            columnWidth *= SPVUtils.getOsScaler();
        }
        // Each pass normalises the calendar, passing true only for scales 3 and 4, and then adds a
        // column whose title and identifier are both the slot's start in milliseconds. The
        // calendar then advances one day for scale 0, three days for 1, seven for 2 and one month
        // for 3 or 4. For example, at scale 2 over a 30-day range whose start the reset leaves
        // unchanged, columns begin at days 0, 7, 14, 21 and 28.
        while (cal.getTimeInMillis() < end) {
            CalendarUtil.resetCalendar(cal, this.scale >= 3);
            allColumns.add(new UsageChartColumnData(Long.toString(cal.getTimeInMillis()), columnWidth, SwingConstants.RIGHT, column++, Long.toString(cal.getTimeInMillis())));
            switch (this.scale) {
                case 0:
                    cal.add(Calendar.DATE, 1);
                    break;
                case 1:
                    cal.add(Calendar.DATE, 3);
                    break;
                case 2:
                    cal.add(Calendar.DATE, 7);
                    break;
                case 3:
                case 4:
                    cal.add(Calendar.MONTH, 1);
                    break;
            }
        }
    }

    public void retrieveData( SteelJFile file ) {
    }

    public void updateRows() {
    }

    public ResourceUsageGridTableModel getGridModel() {
        return resourceUsageGridTableModel;
    }

    public int getScale() {
        return scale;
    }

    /**
     * Row count is taken from the grid model, so the chart rows stay aligned with the grid rows
     * beside them.
     */
    public int getRowCount() {
        return resourceUsageGridTableModel.getRowCount();
    }

    public int getColumnCount() {
        return allColumns.size();
    }

    public Object getValueAt( int row, int column ) {
        Object rval = null;
        UsageChartColumnData ucData = allColumns.get(column);
        Date startDate = new Date();
        // Recovers the slot start from the millisecond string that update stored as the
        // identifier.
        startDate.setTime(Long.valueOf(ucData.identifier.toString()));
        SteelJResourceAssignment ra = null;
        SteelJResource resource = null;
        try {
            // The OBJECT pseudo-column makes the grid model return the row's underlying object
            // rather than a display value.
            Object activeTask = resourceUsageGridTableModel.getValueAt(row, ResourceUsageGridColumnData.OBJECT);
            if (activeTask instanceof SteelJResourceAssignment) {
                ra = (SteelJResourceAssignment) activeTask;
                resource = ra.getResource();
                rval = ResourceAssignmentData.getWorkForResourceAssignment(ra, startDate, scale);
            } else if (activeTask instanceof SteelJResource) {
                resource = (SteelJResource) activeTask;
                rval = ResourceAssignmentData.calculateWork(resource, startDate, scale);
            }

            // Only the day scale (0) replaces values with the holiday marker; wider slots keep the
            // computed work.
            switch (scale) {
                case 1:
                case 2:
                case 3:
                case 4:
                    break;
                default:
                    if (resource != null) {
                        // When showing single days, mark non working days
                        GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
                        cal.setTime(startDate);
                        CalendarUtil.resetCalendar(cal, false);
                        // The calendar is reset before the test so that the resource's work-day
                        // check sees the normalised day.
                        if (!resource.getResourceCalendar().isWorkDay(cal, true)) {
                            rval = holidayDuration;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows whose object is neither an assignment nor a resource end up here with null and
        // display as an empty string.
        if (rval == null)
            rval = "";
        return rval;
    }

    public final static int RESOURCE_VIEW = 0;

    public final static int TASK_VIEW = 1;
}
