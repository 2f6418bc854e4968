package com.brabeza.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Project;
import com.brabeza.steelj.SteelJResource;

/**
 * The right table of the resource usage view: for each row of the left table the work of the
 * resource (hours) in each period of the project, the periods being days, weeks, months,
 * quarters or years by the level.
 */
public class DetailTableModel extends AbstractTableModel {

    private final SplitTablePanel owner;
    private int level = 0;
    private Date[] periods = new Date[0];

    public DetailTableModel(SplitTablePanel owner) {
        this.owner = owner;
    }

    public void load(Project project) {
        refresh();
    }

    public void setLevel(int level) {
        this.level = Math.max(0, Math.min(4, level));
        refresh();
    }

    public int getLevel() {
        return level;
    }

    /** Works the periods out again and redraws. */
    public void refresh() {
        periods = periods(DataLoader.getStart(), DataLoader.getFinish(), level);
        fireTableStructureChanged();
    }

    /** The starts of the periods from start to finish at the level, with the end as last entry. */
    static Date[] periods(Date start, Date finish, int level) {
        if (null == start || null == finish) {
            return new Date[0];
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        CalendarUtil.truncate(calendar, level >= 2);
        if (1 == level) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        } else if (3 == level) {
            calendar.set(Calendar.MONTH, (CalendarUtil.quarterOf(calendar.get(Calendar.MONTH)) - 1) * 3);
        } else if (4 == level) {
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
        }
        java.util.List<Date> list = new java.util.ArrayList<Date>();
        while (!calendar.getTime().after(finish) && list.size() < 2000) {
            list.add(calendar.getTime());
            step(calendar, level);
        }
        list.add(calendar.getTime());
        return list.toArray(new Date[list.size()]);
    }

    static void step(GregorianCalendar calendar, int level) {
        switch (level) {
            case 0:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 1:
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case 2:
                calendar.add(Calendar.MONTH, 1);
                break;
            case 3:
                calendar.add(Calendar.MONTH, 3);
                break;
            default:
                calendar.add(Calendar.YEAR, 1);
                break;
        }
    }

    @Override
    public int getRowCount() {
        return ((MainTableModel) owner.getModel()).getRowCount();
    }

    @Override
    public int getColumnCount() {
        return Math.max(0, periods.length - 1);
    }

    @Override
    public String getColumnName(int column) {
        return DateFormats.formatDefault(periods[column]);
    }

    @Override
    public Object getValueAt(int row, int column) {
        SteelJResource resource = ((MainTableModel) owner.getModel()).getResource(row);
        if (null == resource) {
            return "";
        }
        double hours = DataLoader.workBetween(resource, periods[column], periods[column + 1]);
        return hours <= 0 ? "" : Math.round(hours * 100) / 100.0 + "h";
    }
}
