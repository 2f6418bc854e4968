package com.brabeza.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import com.brabeza.ActiveDocument;
import com.brabeza.steelj.SteelJTask;

/**
 * The span of the open project, which the charts are drawn over (the program's ProjectData): the
 * project's start and finish, or else the earliest start and latest finish of its tasks, or a
 * month from today for a project without tasks.
 */
public class LayoutState implements DocumentHandler {

    private static Date startDate = null;
    private static Date finishDate = null;

    @Override
    public void handleDocument(ActiveDocument document) {
        retrieve(document);
    }

    static void retrieve(ActiveDocument document) {
        startDate = document.getStartDate();
        finishDate = document.getFinishDate();
        if (null != startDate && null != finishDate) {
            return;
        }
        Date earliest = null;
        Date latest = null;
        for (SteelJTask task : document.getAllNonBlankTasks()) {
            Date start = task.getStart();
            Date finish = task.getFinish();
            if (null != start && (null == earliest || start.before(earliest))) {
                earliest = start;
            }
            if (null != finish && (null == latest || finish.after(latest))) {
                latest = finish;
            }
        }
        if (null == earliest || null == latest) {
            GregorianCalendar today = new GregorianCalendar();
            earliest = today.getTime();
            today.add(Calendar.MONTH, 1);
            latest = today.getTime();
        }
        startDate = earliest;
        finishDate = latest;
    }

    public static Date getStartDate() {
        return null == startDate ? new Date() : startDate;
    }

    public static Date getFinishDate() {
        return null == finishDate ? getStartDate() : finishDate;
    }
}
