package com.brabeza.view;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.brabeza.CellMatcher;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The chart part of the resource usage view: one column per period of the zoom level (day, week,
 * month, quarter or year) from the project's start to its finish, holding the hours each row
 * works in that period. An assignment's work is spread evenly over its working days.
 */
public class RightTableModel extends AbstractTableModel {

    public static final int COLUMN_WIDTH = 40;

    private static final int[] PERIOD_FIELDS = { Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH,
            Calendar.MONTH, Calendar.YEAR };
    private static final int[] PERIOD_STEPS = { 1, 1, 1, 3, 1 };
    private static final DecimalFormat HOURS = new DecimalFormat("0.##h");

    private final SharedModel rows;
    private List<Date> periods = new ArrayList<Date>();
    private int level;
    private double hoursPerDay = 8.0;

    public RightTableModel(SharedModel rows) {
        this.rows = rows;
    }

    /** Takes the project dates and working day of the loaded file. */
    public void applyMatcher(CellMatcher document) {
        if (document != null && document.getMinutesPerDay() > 0) {
            hoursPerDay = document.getMinutesPerDay() / 60.0;
        }
        reload();
    }

    /** Works out the periods again (after a file was loaded or the level changed). */
    public void reload() {
        CellMatcher document = CellHighlighter.getMatcher();
        periods = document == null ? new ArrayList<Date>()
                : periods(document.getStartDate(), document.getFinishDate(), level);
        fireTableStructureChanged();
    }

    public void setLevel(int level) {
        this.level = Math.max(0, Math.min(PERIOD_FIELDS.length - 1, level));
        reload();
    }

    public int getLevel() {
        return level;
    }

    /** Start of each period between the two dates at the given level, plus the end of the last one. */
    static List<Date> periods(Date start, Date finish, int level) {
        List<Date> result = new ArrayList<Date>();
        if (start == null || finish == null || finish.before(start)) {
            return result;
        }
        int index = Math.max(0, Math.min(PERIOD_FIELDS.length - 1, level));
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (index >= 1) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        }
        if (index >= 2) {
            calendar.setTime(start);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        if (index == 3) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
        }
        if (index == 4) {
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
        }
        while (!calendar.getTime().after(finish) && result.size() < 5000) {
            result.add(calendar.getTime());
            calendar.add(PERIOD_FIELDS[index], PERIOD_STEPS[index]);
        }
        result.add(calendar.getTime());
        return result;
    }

    /** Work hours of an assignment. */
    static double hoursOf(SteelJResourceAssignment assignment) {
        if (assignment.getWork() == null) {
            return 0;
        }
        return assignment.getWork().convertUnits(SteelJTimeUnit.HOURS).getDuration();
    }

    static String formatHours(double hours) {
        return HOURS.format(hours);
    }

    /** Number of working days (Monday to Friday) from one date up to another. */
    static int workingDays(Date from, Date to) {
        if (from == null || to == null || !to.after(from)) {
            return 0;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(from);
        int days = 0;
        while (calendar.getTime().before(to) && days < 100000) {
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
                days++;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Hours of one working day per working day of the period: what one full-time resource can work. */
    double getCapacityHours(int column) {
        return workingDays(periods.get(column), periods.get(column + 1)) * hoursPerDay;
    }

    @Override
    public int getRowCount() {
        return rows.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return Math.max(0, periods.size() - 1);
    }

    @Override
    public Object getValueAt(int row, int column) {
        Date from = periods.get(column);
        Date to = periods.get(column + 1);
        double hours = 0;
        for (SteelJResourceAssignment assignment : rows.assignmentsOf(row)) {
            Date start = assignment.getStart();
            Date finish = assignment.getFinish();
            if (start == null || finish == null || !start.before(to) || !finish.after(from)) {
                continue;
            }
            int total = Math.max(1, workingDays(start, finish));
            int inside = workingDays(start.after(from) ? start : from, finish.before(to) ? finish : to);
            hours += hoursOf(assignment) * inside / total;
        }
        return hours;
    }
}
