package com.brabeza.schedule;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.DetailResultValue;
import com.brabeza.Resource2;
import com.brabeza.TimeUnit2;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The work of the usage views' cells: the hours of work of a task's assignments (or of one
 * assignment) that fall into the period of a column, the work spread evenly from the
 * assignment's start to its finish.
 */
public class BaseScheduleView {

    /** The work of the task's own assignments in the period starting at date; null for none. */
    public static Duration2 createValue(DetailResultValue task, Date date, int period) {
        LinkedList<SteelJResourceAssignment> assignments = task.getAssignments();
        if (null == assignments) {
            return null;
        }
        double hours = 0;
        for (SteelJResourceAssignment assignment : assignments) {
            hours += hoursIn(assignment, date, period);
        }
        return (0 == hours) ? null : new Duration2(hours, TimeUnit2.HOURS);
    }

    /** The work of the assignment in the period starting at date. */
    public static Duration2 createValue(Resource2 assignment, Date date, int period) {
        return new Duration2(hoursIn(assignment, date, period), TimeUnit2.HOURS);
    }

    /** The end of the period of a column (a day, three days, a week or a month). */
    static Date periodEnd(Date date, int period) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        switch (period) {
            case 0:
                cal.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 1:
                cal.add(Calendar.DAY_OF_MONTH, 3);
                break;
            case 2:
                cal.add(Calendar.DAY_OF_MONTH, 7);
                break;
            default:
                cal.add(Calendar.MONTH, 1);
                break;
        }
        return cal.getTime();
    }

    private static double hoursIn(SteelJResourceAssignment assignment, Date date, int period) {
        Date start = assignment.getStart();
        Date finish = assignment.getFinish();
        SteelJDuration work = assignment.getWork();
        if (null == start || null == finish || null == work) {
            return 0;
        }
        double hours = work.convertUnits(SteelJTimeUnit.HOURS).getDuration();
        long length = finish.getTime() - start.getTime();
        if (length <= 0) {
            return (!start.before(date) && start.before(periodEnd(date, period))) ? hours : 0;
        }
        long from = Math.max(start.getTime(), date.getTime());
        long to = Math.min(finish.getTime(), periodEnd(date, period).getTime());
        return (to <= from) ? 0 : hours * (to - from) / length;
    }
}
